package com.SolriLor.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.View;

public class HintArrow extends View {
    public HintArrow(Context context) {
        super(context);
    }

    public HintArrow(
            Context context,
            float width,
            float height,
            int fillColor,
            int strokeColor,
            float strokeWidth,
            boolean flipped
    ) {
        super(context);
        Path path = new Path();
        if(flipped) {
            float dirW = width * 0.5f, dirH = dirW * 0.9f, headP = 0.2f;
            float shaftX = dirW * 0.25f;
            float shaftX2 = (dirW - shaftX) * 0.5f;
            float shaftY2 = shaftX2 + dirW * 0.25f;
            float dots = dirW * 0.4f;
            path.moveTo(shaftX2, height - dirH);
            path.lineTo(shaftX2, shaftX2);
            path.lineTo(width - dots - dirW * 0.5f, shaftX2);
            path.lineTo(width - dots - dirW * 0.5f, dirW * headP);
            path.lineTo(width - dirW * 0.5f, dirW * 0.5f);
            path.lineTo(width - dots - dirW * 0.5f, dirW - dirW * headP);
            path.lineTo(width - dots - dirW * 0.5f, shaftX2 + shaftX);
            path.lineTo(shaftY2, shaftX2 + shaftX);
            path.lineTo(shaftY2, height - dirH);
            path.close();
        } else {
            float dirW = 0.2f * width, shaftX = 0.25f * width, dirH = 0.5f * width;
            float shaftY = 0.4f * width;
            float shaftX2 = (width - shaftX) * 0.5f, shaftY2 = shaftX2 + shaftX;
            path.moveTo(dirH, dirH);
            path.lineTo(width - dirW, dirH + shaftY);
            path.lineTo(shaftY2, dirH + shaftY);
            path.lineTo(shaftY2, height);
            path.lineTo(shaftX2, height);
            path.lineTo(shaftX2, dirH + shaftY);
            path.lineTo(dirW, dirH + shaftY);
            path.close();
        }
        PathShape shape = new PathShape(path, width, height);
        ShapeDrawable fillShapeDrawable = new ShapeDrawable();
        fillShapeDrawable.setShape(shape);
        fillShapeDrawable.getPaint().setColor(fillColor);
        fillShapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        if(strokeWidth > 0) {
            ShapeDrawable strokeShapeDrawable = new ShapeDrawable();
            strokeShapeDrawable.setShape(shape);
            strokeShapeDrawable.getPaint().setColor(strokeColor);
            strokeShapeDrawable.getPaint().setStyle(Paint.Style.STROKE);
            strokeShapeDrawable.getPaint().setStrokeWidth(strokeWidth);
            Drawable[] layers = {fillShapeDrawable, strokeShapeDrawable};
            this.setBackground(new LayerDrawable(layers));
        }
        else {
            this.setBackground(fillShapeDrawable);
        }
    }
}
