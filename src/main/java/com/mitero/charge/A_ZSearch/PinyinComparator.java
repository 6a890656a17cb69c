/*
 * Orders A-Z rows by sort letter, putting "@" before everything and "#" after everything; other
 * letters compare as strings, so "B" comes before "C".
 */
package com.mitero.charge.A_ZSearch;

import java.util.Comparator;

public class PinyinComparator implements Comparator<GroupMemberBean> {

    public int compare(GroupMemberBean o1, GroupMemberBean o2) {
        if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
