package com.mitero.charge.A_ZSearch;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音, through pinyin4j.
 */
public class CharacterParser {
    /**
     * One shared instance, so the output format is built once.
     */
    private static final CharacterParser INSTANCE = new CharacterParser();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        // Without tones, the pinyin is plain letters and sorts as ordinary text.
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * The toneless lower-case pinyin of each Chinese character, other characters kept as they are:
     * "北京" gives "beijing", "BMW宝马" gives "BMWbaoma".
     */
    public String getSpelling(String chs) {
        try {
            // The empty separator joins the syllables, and true keeps non-Chinese characters
            // instead of dropping them.
            return PinyinHelper.toHanYuPinyinString(chs, format, "", true);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // On a format error, the input comes back unchanged.
            return chs;
        }
    }
}
