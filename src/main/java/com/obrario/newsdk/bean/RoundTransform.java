/*
 * Clips a bitmap to a rounded rectangle for Picasso.
 */
package com.obrario.newsdk.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/** Picasso transformation that rounds the corners of the image (radius = 1/8 of the shorter side). */
public class RoundTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // A 200x160 image gets a radius of min(200, 160) / 8 = 20 pixels.
        float radius = Math.min(w, h) / 8f;
        new Canvas(output).drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        // Picasso expects a transformation that returns a new bitmap to recycle the source, so the
        // source must not be used after this.
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        // A constant cache key fits because the radius depends only on the image size.
        return "round";
    }
}
