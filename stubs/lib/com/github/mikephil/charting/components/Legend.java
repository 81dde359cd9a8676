// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): legend settings and entries.
package com.github.mikephil.charting.components;

import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Legend settings keep MPAndroidChart's defaults, but in this stub a null entry array and the
 * legend size measurement are handled differently from the library.
 */
public class Legend extends ComponentBase {

    public enum LegendForm {
        NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE
    }

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    public enum LegendVerticalAlignment {
        TOP, CENTER, BOTTOM
    }

    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    public enum LegendDirection {
        LEFT_TO_RIGHT, RIGHT_TO_LEFT
    }

    private LegendEntry[] mEntries = new LegendEntry[]{};
    private LegendEntry[] mExtraEntries;
    private boolean mIsLegendCustom = false;
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;
    private boolean mDrawInside = false;
    private LegendDirection mDirection = LegendDirection.LEFT_TO_RIGHT;
    private LegendForm mShape = LegendForm.SQUARE;
    private float mFormSize = 8f;
    private float mFormLineWidth = 3f;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace = 0f;
    private float mFormToTextSpace = 5f;
    private float mStackSpace = 3f;
    private float mMaxSizePercent = 0.95f;
    private boolean mWordWrapEnabled = false;

    public float mNeededWidth = 0f;
    public float mNeededHeight = 0f;
    public float mTextHeightMax = 0f;
    public float mTextWidthMax = 0f;

    public Legend() {
        this.mTextSize = Utils.convertDpToPixel(10f);
        this.mXOffset = Utils.convertDpToPixel(5f);
        this.mYOffset = Utils.convertDpToPixel(3f);
    }

    public Legend(LegendEntry[] entries) {
        this();
        // In this stub a null array becomes an empty entry list, whereas MPAndroidChart's array
        // constructor throws IllegalArgumentException for null.
        setEntries(entries);
    }

    public void setEntries(List<LegendEntry> entries) {
        mEntries = entries.toArray(new LegendEntry[entries.size()]);
    }

    public void setEntries(LegendEntry[] entries) {
        mEntries = entries == null ? new LegendEntry[]{} : entries;
    }

    public LegendEntry[] getEntries() {
        return mEntries;
    }

    public LegendEntry[] getExtraEntries() {
        return mExtraEntries;
    }

    public void setExtra(List<LegendEntry> entries) {
        mExtraEntries = entries.toArray(new LegendEntry[entries.size()]);
    }

    public void setCustom(LegendEntry[] entries) {
        mEntries = entries;
        mIsLegendCustom = true;
    }

    public void setCustom(List<LegendEntry> entries) {
        setCustom(entries.toArray(new LegendEntry[entries.size()]));
    }

    public void resetCustom() {
        mIsLegendCustom = false;
    }

    public boolean isLegendCustom() {
        return mIsLegendCustom;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return mHorizontalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        mHorizontalAlignment = value;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return mVerticalAlignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        mVerticalAlignment = value;
    }

    public LegendOrientation getOrientation() {
        return mOrientation;
    }

    public void setOrientation(LegendOrientation value) {
        mOrientation = value;
    }

    public boolean isDrawInsideEnabled() {
        return mDrawInside;
    }

    public void setDrawInside(boolean value) {
        mDrawInside = value;
    }

    public LegendDirection getDirection() {
        return mDirection;
    }

    public void setDirection(LegendDirection pos) {
        mDirection = pos;
    }

    public LegendForm getForm() {
        return mShape;
    }

    public void setForm(LegendForm shape) {
        mShape = shape;
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }

    public float getFormSize() {
        return mFormSize;
    }

    public void setFormLineWidth(float size) {
        mFormLineWidth = size;
    }

    public float getFormLineWidth() {
        return mFormLineWidth;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    public float getYEntrySpace() {
        return mYEntrySpace;
    }

    public void setYEntrySpace(float space) {
        mYEntrySpace = space;
    }

    public float getFormToTextSpace() {
        return mFormToTextSpace;
    }

    public void setFormToTextSpace(float space) {
        this.mFormToTextSpace = space;
    }

    public float getStackSpace() {
        return mStackSpace;
    }

    public void setStackSpace(float space) {
        mStackSpace = space;
    }

    public void setWordWrapEnabled(boolean enabled) {
        mWordWrapEnabled = enabled;
    }

    public boolean isWordWrapEnabled() {
        return mWordWrapEnabled;
    }

    public float getMaxSizePercent() {
        return mMaxSizePercent;
    }

    public void setMaxSizePercent(float maxSize) {
        mMaxSizePercent = maxSize;
    }

    /** Computes the size the legend needs (one row, or one column when vertical). */
    public void calculateDimensions(Paint labelpaint) {
        float formSize = Utils.convertDpToPixel(mFormSize);
        float formToText = Utils.convertDpToPixel(mFormToTextSpace);
        float xSpace = Utils.convertDpToPixel(mXEntrySpace);
        float ySpace = Utils.convertDpToPixel(mYEntrySpace);
        float lineHeight = Utils.getLineHeight(labelpaint);
        mTextHeightMax = lineHeight;
        mTextWidthMax = 0f;
        float width = 0f;
        float height = 0f;
        int count = 0;
        for (LegendEntry e : mEntries) {
            // Entries without a label are skipped, and the result is always one row or one column,
            // with word wrap and stack space ignored; MPAndroidChart also takes a ViewPortHandler,
            // can wrap horizontal legends into several lines, and adds the forms of label-less
            // entries using the stack space.
            if (e == null || e.label == null) {
                continue;
            }
            boolean drawForm = e.form != LegendForm.NONE && (e.form != LegendForm.DEFAULT || mShape != LegendForm.NONE);
            float w = Utils.calcTextWidth(labelpaint, e.label) + (drawForm ? formSize + formToText : 0f);
            mTextWidthMax = Math.max(mTextWidthMax, w);
            if (mOrientation == LegendOrientation.VERTICAL) {
                width = Math.max(width, w);
                height += lineHeight + (count > 0 ? ySpace : 0f);
            } else {
                width += w + (count > 0 ? xSpace : 0f);
                height = lineHeight;
            }
            count++;
        }
        mNeededWidth = width;
        mNeededHeight = height;
    }
}
