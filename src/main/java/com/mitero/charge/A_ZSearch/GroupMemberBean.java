package com.mitero.charge.A_ZSearch;

/**
 * A row of an A-Z list: its name, code and the letter it is sorted under (A-Z or "#").
 */
public class GroupMemberBean {
    private String name;
    private String code;
    /**
     * SortGroupMemberAdapter matches rows on the first character only. PinyinComparator also
     * places "@" before all letters.
     */
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
