package com.github.mikephil.charting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chart overlays shared between the screens that fetch them and the charts that draw them.
 */
public class StaticData {
    /** 其徐如林: one mark per bar from the forest service ("B" buy, "S" sell, anything else none). */
    public static List<String> strings = new ArrayList<>();
    /** 其疾如风: 建仓 (jc), 清仓 (qc) and 绝佳底部 (jjdb) flags, one per bar ("1" marks the bar). */
    public static List<String> jc = new ArrayList<>();
    public static List<String> qc = new ArrayList<>();
    public static List<String> jjdb = new ArrayList<>();
    /** True while the 其徐如林 sub-chart is shown; the candle chart then draws the forest marks. */
    public static boolean lin = false;
    /** 主升浪: the simple fish-jump line, one value per bar. */
    public static List<Float> fish_jump_simple = new ArrayList<>();
    /** Research-report marks on the K-line: date (yyyy-MM-dd) to rating text. */
    public static Map<String, String> map = new HashMap<>();
    /** Intraday sector movements: maps with code, codeName, changeTime, position (minute index), dzf, capitalFlow. */
    public static List<Map<String, String>> sequenceChangeSurveys = new ArrayList<>();

    /**
     * Drops every overlay, so the next stock starts with none.
     */
    public static void clear() {
        strings.clear();
        jc = new ArrayList<>();
        qc = new ArrayList<>();
        jjdb = new ArrayList<>();
        lin = false;
        fish_jump_simple = new ArrayList<>();
        map = new HashMap<>();
        sequenceChangeSurveys.clear();
    }
}
