/*
 * Lays out and draws text in vertical columns: setTextM converts the text with MongolianConverter
 * into a shaped string that is index-aligned with the original. layout walks both strings together
 * and gives each char a Rect, running down a column until the usable height is used up and then
 * starting the next column one font spacing to the right. onMeasure runs layout to learn the
 * content width, and onDraw paints each shaped char rotated 90 degrees at its Rect's left/top.
 * Touch handling scrolls the columns sideways, and a double tap through onTouch swaps in sample
 * coloured text.
 */
package com.vellafen.xinhuanews.wedgit.mtext;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Keeps its own text in mText and paints it itself, so TextView's text and drawing are not used by
 * onDraw.
 */
public class MTextView extends TextView implements View.OnTouchListener {
    public Bitmap photo;
    Rect content = new Rect();
    protected float mDensity;
    protected int mBorderTop;
    protected int mBorderRight;
    protected int mBorderBottom;
    protected int mBorderLeft;
    protected int mPaddingTop;
    protected int mPaddingRight;
    protected int mPaddingBottom;
    protected int mPaddingLeft;
    protected int mBottom;
    protected CharSequence mText;
    protected String mTextShaped;
    /**
     * One Rect per char of mText, at the same index. left/top is the point where the glyph is
     * drawn after rotation, and a newline gets a zero-size Rect.
     */
    protected Rect[] mTextShapedPositions;
    /**
     * minheight and minwidth are floors applied in onMeasure. mdecheight, when above zero,
     * replaces the measured height outright.
     */
    public int minheight = 0;
    public int minwidth = 0;
    public int mdecheight = 0;
    protected boolean needLayout;
    protected int mLines;
    protected int mFontSpacing;
    protected int mDescent;
    protected int mBaseLine;
    protected TextPaint mPaint;
    protected boolean mOneLine;
    protected boolean mEditble;
    protected boolean mHasFocus;
    protected int mWidth;
    protected int mHeight;
    /**
     * 0 lets layout decide the width, and 1 keeps all text in one column. Any other value makes
     * onMeasure set width to mlinnum * mFontSpacing + left border + left padding, e.g. 3 * 30 + 3
     * + 2 = 95.
     */
    protected int mlinnum;
    float mPreX;
    float mPreY;
    RectF rectF;
    public boolean isTrimLine;
    public boolean isTestMode;
    static final int SP_CJK = 0x00;
    static final int SP_MON = 0x01;
    static final int SP_OTHER = 0x10;
    static final int SP_SPACE = 0x11;
    static final int SP_PUNCTUATIONMARK = 0x101;
    static final int SP_ENDLINE = 0x100;
    static final int SP_KINSOKU = 0x11000;
    static final int SP_KINSOKU_END = 0x1000;
    static final int SP_KINSOKU_START = 0x10000;
    static String font_size_default = "20";

    /**
     * Char tables read by kinsoku and isPunctuationMark. kinsoku appends to kinsokuStart at
     * runtime.
     */
    String kinsokuStart;
    String kinsokuEnd;
    private String tag;

    /**
     * Text height in px, rounded up. layout uses paintheight + 5 as the fixed advance of every
     * char isCjk accepts.
     */
    int paintheight = 0;
    int paintheight1 = 0;
    boolean firstchinaword = false;

    int SIZE_CJK, SIZE_SPACE;
    boolean first_onload = true;
    /**
     * count, firClick and secClick hold double-tap state for onTouch. The int casts of the clock
     * still give the right gap for two close taps, because both values are truncated the same way.
     */
    int count = 0;//点击次数
    int firClick = 0;//第一次点击时间
    int secClick = 0;//第二次点击时间

    /**
     * Borders of 3 and paddings of 2 on each side put the first glyph at x = y = 5 px.
     */
    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mBorderTop = 3;
        mBorderRight = 3;
        mBorderBottom = 3;
        mBorderLeft = 3;
        mPaddingTop = 2;
        mPaddingRight = 2;
        mPaddingBottom = 2;
        mPaddingLeft = 2;

        mText = "";
        mTextShaped = "";
        mTextShapedPositions = new Rect[0];
        needLayout = true;
        mOneLine = false;
        mEditble = false;
        mHasFocus = false;
        mWidth = 0;
        mHeight = 0;
        mlinnum = 0;
        mPreX = 0;
        mPreY = 0;
        rectF = new RectF();
        isTrimLine = true;
        isTestMode = false;
        kinsokuStart = "\u1804\uFE15\u3002\uFE12.\u30FB\u3001:;;\uFE14\uFF1B\uFF1B\uFE54,?!\u203C\u2047\u2048\u2049\u2010\u30A0\u2014\u3033\u3034\u3035!\uFE57\uFE15),.:?]}\u00A2\u00B7\u2013\u2014\u2019\u201D\u2022\u3001\u3002\uFE50\uFE51\uFE52\uFE55\uFE56\uFE58\uFE5A\uFE5C\uFF01\uFF09\uFF0C\uFF0E\uFF1A\uFF1F\uFE16\uFF3D\uFF5C\uFF5D\uFF64\u1802\u1803\uFE11\uFE10\u00BB\uFF5D\u300B\u226B>";
        kinsokuEnd = "([{\u00A3\u00A5\u2018\u201C\u300D\u3014\u301D\uFE34\uFE59\uFE5B\uFF08\uFF5B$(\u2018\u201C\u3008\u300A\u00AB\u300C\u300E\u3010\u3014\u3016\u301D\uFE59\uFE5B\uFF04\uFF08\uFF0E\uFF3B\uFF5B<";

        mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The stored value must parse as an int, or parseInt throws NumberFormatException.
        String font_size = mPrefs.getString("40", font_size_default);
        // The stored size is scaled by density, so the default "20" at density 2 gives 40 px text.
        mPaint.setTextSize(Integer.parseInt(font_size) * mDensity);

        String ttfFilePath = "fonts/MongolianWhite.ttf";
        // Loads the typeface from the app assets on every construction. setFontName can replace it
        // later.
        Typeface fontType = Typeface.createFromAsset(context.getAssets(), ttfFilePath);

        mPaint.setTypeface(fontType);

        Paint.FontMetrics fm = mPaint.getFontMetrics();
        //文字高度
        paintheight = (int) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * Rebuilds mTextShapedPositions and mWidth from mText, mTextShaped, mHeight and the paint
     * metrics, so it must run after those are set. With the defaults, height is mHeight - 10. For
     * example, with mHeight 110 and 80 px already used in the column, a 30 px word gives 110 > 100
     * and moves to the next column.
     */
    public void layout() {
        if (mPaint == null) return;
        mFontSpacing = (int) mPaint.getFontSpacing();
        mBaseLine = mPaint.baselineShift;
        mDescent = (int) mPaint.descent();
        int height = mHeight - mBorderTop - mBorderBottom - mPaddingTop - mPaddingBottom;
        mPaint.getFontMetricsInt();

        int x = mBorderLeft + mPaddingLeft;
        int y = mBorderTop + mPaddingTop;

        int colwidth = 0;
        // Sized to mText, so when mTextShaped is shorter the trailing slots stay null.
        mTextShapedPositions = new Rect[mText.length()];
        int mongolWordBeginNum = 0;
        StringBuilder sbWordShaped = new StringBuilder();
        for (int i = 0; i < mText.length() && i < mTextShaped.length(); i++) {
            // Runs of Mongolian and break-point chars are buffered as one word. mongolWordBeginNum
            // records where the run started, so its glyph Rects land back in the matching slots.
            if (MongolianConverter.isMonglianCharacter(mText.charAt(i)) || MongolianConverter.isBreakPointCharacter(mText.charAt(i))) {
                if (sbWordShaped.length() == 0) {
                    mongolWordBeginNum = i;
                }
                // Takes the shaped char at the same index, which relies on the converter keeping
                // the two strings aligned.
                sbWordShaped.append(mTextShaped.charAt(i));
            } else {
                if (sbWordShaped.length() > 0) {
                    // End of mongol word.
                    String stMonword = sbWordShaped.toString();
                    // The whole word is measured before any glyph is placed, so a word that does
                    // not fit the rest of the column moves as a unit to the next column instead of
                    // splitting, unless mlinnum 1 keeps the text to one column.
                    int iMonWordLen = (int) (mPaint.measureText(stMonword));
                    if (colwidth + iMonWordLen > height) {
                        if (mlinnum != 1) {
                            x += mFontSpacing;
                            y = mBorderTop + mPaddingTop;
                            colwidth = 0;
                        }
                    }

                    // Create the rect for the mongol word
                    for (int j = 0; j < sbWordShaped.length(); ++j) {
                        // Each glyph is measured alone and stacked, so the word's column length is
                        // the sum of its glyph widths, not the whole-word width tested above.
                        int wordItemLen = (int) mPaint.measureText(String.valueOf(sbWordShaped.charAt(j)));
                        mTextShapedPositions[mongolWordBeginNum] =
                                new Rect(x, y, x + mFontSpacing, y + wordItemLen);
                        y += wordItemLen;
                        colwidth += wordItemLen;
                        mongolWordBeginNum++;
                    }

                    sbWordShaped = new StringBuilder();
                }

                // A newline starts a new column unless mlinnum is 1. In both cases it gets an
                // empty Rect at the current point, which onDraw skips.
                if (mText.charAt(i) == '\n') {
                    if (mlinnum == 1) {
                        mTextShapedPositions[i] = new Rect(x, y, x, y);
                    } else {
                        x += mFontSpacing;
                        y = mBorderTop + mPaddingTop;
                        colwidth = 0;
                        mTextShapedPositions[i] = new Rect(x, y, x, y);
                    }
                } else {
                    int size = (int) mPaint.measureText(String.valueOf(mTextShaped.charAt(i)));
                    // Chars isCjk accepts ignore their measured width and advance by paintheight +
                    // 5, e.g. 55 px when paintheight is 50.
                    if (isCjk(mTextShaped.charAt(i)))
                        size = paintheight + 5;

                    // The overflow test runs only before placement, so a single char longer than
                    // the whole height is still placed at the top of a fresh column.
                    if (colwidth + size > height) {
                        if (mlinnum != 1) {
                            x += mFontSpacing;
                            y = mBorderTop + mPaddingTop;
                            colwidth = 0;
                        }
                    }

                    // For these chars the top is shifted by paintheight - 65 (for example y - 15
                    // when paintheight is 50), which moves the point onDraw draws from.
                    if (isCjk(mTextShaped.charAt(i)))
                        mTextShapedPositions[i] = new Rect(x, y + paintheight - 65, x + mFontSpacing, y + size);
                    else
                        mTextShapedPositions[i] = new Rect(x, y, x + mFontSpacing, y + size);
                    y += size;
                    colwidth += size;
                }
            }
        }


        // Flushes a word still buffered when the text ends. Like the in-loop flush, it does not
        // start a new column when mlinnum is 1.
        if (sbWordShaped.length() > 0) {
            // Pending mongol word left at the end of the text.
            String stMonWord = sbWordShaped.toString();
            int iMonWordLen = (int) (mPaint.measureText(stMonWord));
            if (colwidth + iMonWordLen > height) {
                if (mlinnum != 1) {
                    x += mFontSpacing;
                    y = mBorderTop + mPaddingTop;
                    colwidth = 0;
                }
            }

            // Create the rect for each mongolian glyph in the word
            for (int j = 0; j < sbWordShaped.length(); ++j) {
                int wordItemLen = (int) mPaint.measureText(String.valueOf(sbWordShaped.charAt(j)));
                mTextShapedPositions[mongolWordBeginNum] =
                        new Rect(x, y, x + mFontSpacing, y + wordItemLen);
                y += wordItemLen;
                colwidth += wordItemLen;
                mongolWordBeginNum++;
            }

            sbWordShaped = new StringBuilder();
        }

        // Width is the x of the last column plus one spacing plus the left border and padding. For
        // example, two column breaks with spacing 30 give x = 65 and a width of 65 + 30 + 5 = 100.
        mWidth = x + mFontSpacing + mBorderLeft + mPaddingLeft;

        // Cleared so onDraw reuses the positions until setTextM marks them stale again.
        needLayout = false;
    }

    /**
     * Does not call super, so only the rotated glyphs appear and TextView's own drawing is
     * skipped.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (needLayout)
            layout();

        // The paint colour is put back before any glyph is drawn, so the border colours never
        // reach the text.
        if (mEditble) {
            int oldColor = mPaint.getColor();
            if (mHasFocus)
                mPaint.setColor(Color.rgb(0xff, 0x7f, 0x50));
            else
                mPaint.setColor(Color.rgb(0xc8, 0xc8, 0xc8));
            rectF.set(mBorderLeft * mDensity, -(mBorderTop + mBorderTop) * mDensity, mWidth - mBorderRight * mDensity, mHeight - mBorderBottom * mDensity);
            mPaint.setColor(oldColor);
        }

        // Newlines are skipped because their Rects are empty markers with nothing to draw.
        for (int i = 0; i < mText.length() && i < mTextShaped.length(); i++) {
            if (mText.charAt(i) == '\n')
                continue;
            // Rotating about the glyph origin turns its baseline downward so the char reads along
            // the column. save/restore keeps each rotation from adding to the next.
            canvas.save();
            canvas.rotate(90, mTextShapedPositions[i].left, mTextShapedPositions[i].top);
            canvas.drawText(String.valueOf(mTextShaped.charAt(i)), mTextShapedPositions[i].left, mTextShapedPositions[i].top, mPaint);
            canvas.restore();
        }

    }

    /**
     * When editable, the first pass only records the spec sizes and uses TextView's measuring,
     * leaving needLayout set so onDraw lays out. Later passes run layout like the other branch,
     * but apply mlinnum before the min clamps, so minwidth can still widen it. The non-editable
     * branch applies mlinnum last and subtracts mDescent from the reported width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mEditble) {
            if (first_onload) {
                mWidth = MeasureSpec.getSize(widthMeasureSpec);
                mHeight = MeasureSpec.getSize(heightMeasureSpec);


                Log.d("w", "onMeasure took " + mWidth + "px");
                Log.d("h", "onMeasure took " + mHeight + "px");

                super.onMeasure(widthMeasureSpec, heightMeasureSpec);

                first_onload = false;
            } else {

                int widthSize;
                int heightSize;
                int widthMode = MeasureSpec.getMode(widthMeasureSpec);

                widthSize = MeasureSpec.getSize(widthMeasureSpec);

                int heightMode = MeasureSpec.getMode(heightMeasureSpec);
                heightSize = MeasureSpec.getSize(heightMeasureSpec);
                if (widthMode == MeasureSpec.EXACTLY) {
                    //Must be this size
                    mWidth = widthSize;
                }
                if (mOneLine) {
                    mWidth = (int) (64 * mDensity);
                }
                // Height comes from the spec in every mode. A spec size of 0 makes the usable
                // height -10, so every char starts a new column.
                mHeight = heightSize;

                // layout sets mWidth itself, which is why the width adjustments that follow come
                // after it.
                layout();

                if (mlinnum != 0) {
                    mWidth = mlinnum * mFontSpacing + mBorderLeft + mPaddingLeft;
                }

                if (mHeight < minheight) {
                    mHeight = minheight;
                }
                if (mWidth < minwidth) {
                    mWidth = minwidth;
                }

                if (mdecheight > 0) {
                    mHeight = mdecheight;
                }
                setMeasuredDimension(mWidth, mHeight);

            }

        } else {

            int widthSize;
            int heightSize;
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);

            widthSize = MeasureSpec.getSize(widthMeasureSpec);

            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            heightSize = MeasureSpec.getSize(heightMeasureSpec);
            if (widthMode == MeasureSpec.EXACTLY) {
                //Must be this size
                mWidth = widthSize;
            }
            if (mOneLine) {
                mWidth = (int) (64 * mDensity);
            }
            mHeight = heightSize;

            layout();

            if (mHeight < minheight) {
                mHeight = minheight;
            }
            if (mWidth < minwidth) {
                mWidth = minwidth;
            }
            if (mdecheight > 0) {
                mHeight = mdecheight;
            }
            if (mlinnum != 0) {
                mWidth = mlinnum * mFontSpacing + mBorderLeft + mPaddingLeft;
            }
            // mDescent is subtracted only here, so the width reported to the parent is smaller
            // than mWidth by the paint descent.
            setMeasuredDimension(mWidth - mDescent, mHeight);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public CharSequence getText() {
        return mText;
    }

    /**
     * Turns drags into horizontal scrolling, clamped by the content width mWidth against the view
     * width.
     */
    @Override
    public boolean onTouchEvent(MotionEvent m) {
        int iAction = m.getAction();

        // The mask drops the pointer index bits and keeps the action code.
        switch (iAction & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                // The down point is the reference for the first move's delta.
                mPreX = m.getX();
                mPreY = m.getY();
                awakenScrollBars();
                break;
            case MotionEvent.ACTION_MOVE: {
                float x = m.getX();
                float y = m.getY();

                int sx = getScrollX();
                int sy = getScrollY();

                // Scroll moves against the finger: dragging 20 px left raises sx by 20.
                sx = (int) (sx + (mPreX - x));
                sy = (int) (sy + (mPreY - y));

                // When mWidth is below the view width the upper bound is negative, so any
                // non-negative result is set to that negative offset.
                if (sx < 0)
                    sx = 0;
                else if (sx > mWidth - getWidth())
                    sx = mWidth - getWidth();

                if (sy < 0)
                    sy = 0;
                else if (sy > mHeight - getHeight())
                    sy = mHeight - getHeight();

                // Only the horizontal offset is applied, and the vertical scroll is held at 0.
                scrollTo(sx, 0);

                // Storing the point makes each move scroll by the change since the previous event,
                // not since the down.
                mPreX = x;
                mPreY = y;
                awakenScrollBars();
                break;
            }
        }
        // Taking the down event makes the parent deliver the moves that follow.
        return true;
    }

    /**
     * True when the char value falls in one of the listed ranges. layout uses it to choose the
     * fixed advance and the shifted Rect.
     */
    public boolean isCjk(char c) {
        int code = c;
        return ((code >= 0x4E00 && code <= 0x9FFF) ||
                (code >= 0x3000 && code <= 0x30FF) ||
                (code >= 0x3400 && code <= 0x4DBF) ||
                (code >= 0xF900 && code <= 0xFAFF) ||
                (code >= 0x20000 && code <= 0x2A6DF) ||
                (code >= 0x2F800 && code <= 0x2FA1F));
    }

    public boolean isKana(char c) {
        // Both bounds are exclusive, so the end values themselves return false.
        return c > 0x3040 && c < 0x30ff;
    }

    /**
     * Spaces return 0 before any lookup. The start table is searched first, so a char found in
     * both tables yields SP_KINSOKU_START.
     */
    public int kinsoku(char c) {
        if (c == ' ' || c == '\u3000')
            return 0;
        StringBuilder sb = new StringBuilder();
        sb.append((char) 0xe802);
        sb.append((char) 0x1803);
        sb.append((char) 0x1805);
        // These three join the start table once, before the first lookup.
        if (!this.kinsokuStart.endsWith(sb.toString()))
            this.kinsokuStart = this.kinsokuStart + sb.toString();
        // indexOf on the table string is a simple membership test, with no ordering or priority
        // inside the table.
        if (kinsokuStart.indexOf(c) >= 0)
            return SP_KINSOKU_START;
        if (kinsokuEnd.indexOf(c) >= 0)
            return SP_KINSOKU_END;
        return 0;
    }

    /**
     * The three chars kinsoku appends are counted here only after kinsoku has been called at least
     * once.
     */
    public boolean isPunctuationMark(char c) {

        if (c == ' ' || c == '\u3000')
            return false;
        if (c == '\uFE15')
            Log.d("kinsoku", "isPunctuationMark found \uFE15");
        String punctuationMarks = kinsokuStart + kinsokuEnd;
        if (punctuationMarks.indexOf(c) >= 0)
            return true;
        else
            return false;
    }

    private boolean isSpace(char c) {
        if (c == ' ' || c == '\u3000')
            return true;
        else
            return false;
    }

    private boolean isMongolianE8(char c) {
        if (c >= 0xe800 && c <= 0xe9ef)
            return true;
        else
            return false;
    }

    /**
     * TextView.setTextSize(float) treats the value as scaled sp, while the paint gets it as raw px
     * without the density scaling the constructor applies. paintheight is recomputed so the fixed
     * advance follows the new size at the next layout.
     */
    public void setTextSize(int size) {
        super.setTextSize(size);
        mPaint.setTextSize(size);
        //文字高度
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        paintheight = (int) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * Only the typeface changes, so paintheight keeps the value from the previous size.
     */
    public void setFontName(String fontName) {
        mPaint.setTypeface(Utils.getTypefaceByFontName(getContext(), fontName));
    }

    public void setOneLine(boolean oneline) {
        mOneLine = oneline;
    }

    public void setFontColor(int i) {

        mPaint.setColor(i);
    }

    /**
     * Converts once here. The positions are rebuilt by the layout that the requested measure or
     * the next draw runs, and a null text throws at toString.
     */
    public void setTextM(CharSequence text) {
        mText = text;
        mTextShaped = MongolianConverter.convert(mText.toString());

        needLayout = true;
        invalidate();
        requestLayout();
    }

    public int getMlinnum() {
        return mlinnum;
    }

    /**
     * Requests no relayout, so the new value takes effect at the next measure.
     */
    public void setMlinnum(int mlinnum) {
        this.mlinnum = mlinnum;
    }

    public int getMinheight() {
        return minheight;
    }

    public void setMinheight(int minheight) {
        this.minheight = minheight;
    }

    public int getMinwhidth() {
        return minwidth;
    }

    public void setMinwhidth(int mindwhidth) {
        this.minwidth = mindwhidth;
    }

    public int getMdecheight() {
        return mdecheight;
    }

    public void setMdecheight(int mdecheight) {
        this.mdecheight = mdecheight;
    }

    /**
     * Counts downs. If the second down comes within 1000 ms of the first, e.g. 400 ms later, the
     * text is replaced, while 1500 ms later nothing happens. Either way the state resets after the
     * second down, so the third tap starts a new pair. Always consuming the event keeps the
     * following events coming.
     */
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                count++;
                if (count == 1) {
                    firClick = (int) System.currentTimeMillis();

                } else if (count == 2) {
                    secClick = (int) System.currentTimeMillis();
                    if (secClick - firClick < 1000) {
                        //双击事件
                        Log.i(tag, "双击事件");
                        String html = " Hello everyone!";
                        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(html);

                        ForegroundColorSpan mForegroundColorSpanRed = new ForegroundColorSpan(Color.RED);
                        ForegroundColorSpan mForegroundColorSpanGreen = new ForegroundColorSpan(Color.GREEN);

                        // Span ends are exclusive, so red covers indices 1 and 2 and green covers
                        // indices 5 to 8.
                        mSpannableStringBuilder.setSpan(mForegroundColorSpanRed, 1, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        mSpannableStringBuilder.setSpan(mForegroundColorSpanGreen, 5, 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                        setTextM(mSpannableStringBuilder);

                    }
                    count = 0;
                    firClick = 0;
                    secClick = 0;
                }
                break;
        }
        return true;
    }
}
