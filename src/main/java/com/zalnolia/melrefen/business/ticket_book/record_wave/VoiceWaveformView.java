package com.zalnolia.melrefen.business.ticket_book.record_wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Animated waveform made of waveCount sine curves drawn across the full width. It schedules a new
 * frame every time it draws.
 */
public class VoiceWaveformView extends View {

    /**
     * The width of main wave line when draw.
     */
    private float strokeWidth = 1f;
    /**
     * The width of secondary wave line when draw.
     */
    private float secondaryStrokeWidth = 0.5f;
    /**
     * The max Amplitude of main wave line.
     */
    private float amplitude = 0.0975f;
    /**
     * The color of both of main wave and secondary wave line.
     */
    private int color = Color.DKGRAY;
    /**
     * The horizontal step between the sampled points of each wave.
     */
    private int step = 2;
    /**
     * The count of waves.
     */
    private int waveCount = 5;
    /**
     * The frequency factor of the waves.
     */
    private float frequency = 0.1875f;
    /**
     * The size of phase offset each refresh (invalidate) operation, increase it can influence phase rate and direction.
     */
    private float phaseStep = -0.1875f;

    private float phase = -0.1875f;


    private Paint paint;

    private Paint secondaryPaint;

    private Path path;

    private float lastX;
    private float lastY;

    public VoiceWaveformView(Context context) {
        this(context, null);
    }

    public VoiceWaveformView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceWaveformView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);

        secondaryPaint = new Paint();
        secondaryPaint.setStrokeWidth(secondaryStrokeWidth);
        secondaryPaint.setAntiAlias(true);
        secondaryPaint.setStyle(Paint.Style.STROKE);
        secondaryPaint.setColor(color);

        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int width = getWidth();
        int height = getHeight();

        // For a 400x200 view: ah = 100 (the centre line), a1 = 46, a2 = 200.
        float aw = width;
        float ah = height / 2.0f;
        float a1 = ah / 2.0f - 4;
        float a2 = aw / 2.0f;

        for (int n = 0; n < waveCount; n++) {
            // With waveCount 5, prop1 runs 1.0, 0.8, 0.6, 0.4, 0.2. prop2 is then amplitude times
            // 1.0, 0.7, 0.4, 0.1 and -0.2, so the last wave is flipped. Alpha runs 1.0, 0.87,
            // 0.73, 0.6, 0.47.
            float prop1 = 1.0f - n * 1.0f / waveCount;
            float prop2 = (1.5f * prop1 - 0.5f) * amplitude;
            float alpha = (float) Math.min(1.0, prop1 / 3.0f * 2.0f + 1.0f / 3.0f);
            // The first wave draws with the main paint at full alpha. Only the secondary waves get
            // the fading alpha.
            if (n != 0)
                secondaryPaint.setAlpha((int) (alpha * 255));

            path.reset();
            // Runs one step past the width so the curve reaches the right edge.
            for (int x = 0; x < step + aw; x += step) {
                // The (1 - ((x - a2) / a2)^2) factor is 1 at the centre and 0 at both edges, so
                // every wave meets the centre line at the sides.
                float y = (1.0f - (float) Math.pow(1.0f / a2 * (x - a2), 2.0)) * a1 * prop2
                        * (float) Math.sin(x * 180 * frequency / (width * 3.141592653589793) + phase) + ah;

                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }

                lastX = x;
                lastY = y;
            }

            if (n == 0) {
                canvas.drawPath(path, paint);
            } else {
                canvas.drawPath(path, secondaryPaint);
            }
        }

        // Shifting the phase and invalidating on each draw keeps the animation running for as long
        // as the view is drawn. The sign of phaseStep sets the direction of travel.
        phase += phaseStep;
        invalidate();

    }

}
