/*
 * A TextureView whose measured size shrinks to fit a width:height ratio set through
 * setAspectRatio. Until both parts of the ratio are non-zero, it takes the full size its parent
 * offers.
 */
package com.jalvario.global;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

public class AutoFitTextureView extends TextureView {
    /**
     * Zero in either ratio field means no ratio, so onMeasure keeps the offered size as it is.
     */
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }

        this.ratioWidth = width;
        this.ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        if (0 == ratioWidth || 0 == ratioHeight) {
            setMeasuredDimension(width, height);
        } else {
            // Fits the ratio inside the offered box using integer division. Example with ratio 4:3
            // and 1080x1920 offered: 1920*4/3 = 2560 exceeds 1080, so the view becomes 1080 wide
            // and 1080*3/4 = 810 high. Otherwise the height is kept and the width is scaled.
            if (width < height * ratioWidth / ratioHeight) {
                setMeasuredDimension(width, (width * ratioHeight / ratioWidth));
            } else {
                setMeasuredDimension((height * ratioWidth / ratioHeight), height);
            }
        }
    }

}
