/*
 * Puts each tag in front of the content as a small coloured label, followed by a plain space.
 * setContentAndTag builds a spannable string in which a TagSpan covers only the characters of one
 * tag. The span replaces the normal drawing of those characters with a filled rounded rectangle
 * and white text at 80% of the line's text size. getSize and draw measure with the same reduced
 * paint, so the width reserved for a label matches the width drawn.
 */
package com.zennelor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * A TextView that shows each tag as a small coloured label in front of the content.
 */
public class TagTextView extends TextView {

    /** Label colours, taken in turn by the tags. */
    private static final int[] TAG_COLORS = {
            Color.parseColor("#2E7D32"), Color.parseColor("#EF6C00"),
            Color.parseColor("#1565C0"), Color.parseColor("#AD1457")};

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null tags list throws NullPointerException at tags.size(). An empty list leaves only the
     * content. Colours cycle through TAG_COLORS: the fifth tag (i = 4) takes the first colour
     * again.
     */
    public void setContentAndTag(String content, List<String> tags) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Density turns the dp sizes in TagSpan into pixels. At density 2.0, padding becomes 8px
        // and the corner radius 6px.
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < tags.size(); i++) {
            int start = builder.length();
            builder.append(tags.get(i));
            // The span covers the tag text only and not the space appended after it, so the space
            // keeps normal width and separates the labels. Exclusive-exclusive flags keep text
            // inserted at either edge outside the span.
            builder.setSpan(new TagSpan(TAG_COLORS[i % TAG_COLORS.length], density), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(" ");
        }
        builder.append(content);
        setText(builder);
    }

    /** Draws its text in white on a rounded rectangle of the given colour. */
    private static class TagSpan extends ReplacementSpan {
        private final int color;
        private final float padding;
        private final float radius;

        TagSpan(int color, float density) {
            this.color = color;
            this.padding = 4 * density;
            this.radius = 3 * density;
        }

        /**
         * Works on a copy so the TextView's own paint keeps its size. A 40px line gives 32px label
         * text.
         */
        private Paint labelPaint(Paint paint) {
            Paint p = new Paint(paint);
            p.setTextSize(paint.getTextSize() * 0.8f);
            p.setAntiAlias(true);
            return p;
        }

        /**
         * Line metrics come from the full-size paint, so a label does not change the line height.
         * The width comes from the smaller paint plus padding on both sides: 50px of label text at
         * density 2 reserves 50 + 16 = 66px.
         */
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Paint p = labelPaint(paint);
            if (fm != null) {
                paint.getFontMetricsInt(fm);
            }
            return Math.round(p.measureText(text, start, end) + 2 * padding);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            Paint p = labelPaint(paint);
            float width = p.measureText(text, start, end) + 2 * padding;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // The rectangle runs from the full-size text's ascent to its descent around baseline
            // y, so the label is as tall as the surrounding text.
            RectF rect = new RectF(x, y + fm.ascent, x + width, y + fm.descent);
            int oldColor = p.getColor();
            p.setColor(color);
            p.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(rect, radius, radius, p);
            p.setColor(Color.WHITE);
            Paint.FontMetrics lfm = p.getFontMetrics();
            // Centres the smaller text in the rectangle, where ascent is negative. With centerY
            // 100, ascent -30 and descent 8, the baseline is 100 - (-22 / 2) = 111.
            float baseline = rect.centerY() - (lfm.ascent + lfm.descent) / 2;
            canvas.drawText(text, start, end, x + padding, baseline, p);
            p.setColor(oldColor);
        }
    }
}
