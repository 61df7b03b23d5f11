package com.bravitec.HZQG.bean.dirty;

import java.util.List;

/**
 * A finished consultation as the homework record list shows it: its combo, start time and the
 * notes (the homework is note[2]).
 */
public class HomeworkRecord {

    private String combo_name;
    private String start_time;
    private List<String> note;

    public String getComboName() {
        return combo_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public List<String> getNote() {
        return note;
    }
}
