/*
 * Shows an overlay with a slider for the engine's strength and passes the chosen value to the
 * GameView given at construction; it can also animate its own entrance. Init inflates the layout
 * and wires the slider. Its change listener updates the title on every move, while the touch
 * listener reports to the parent only when the finger lifts. Every touch on the overlay is
 * consumed, so none reaches the views beneath it.
 */
package com.SolriLor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.slider.Slider;

import java.util.Locale;

public class EngineStrengthInfoView extends ConstraintLayout {
    private GameView parent;
    private int currentStrength;

    private TextView sliderTitleTextView;

    /**
     * The parent and the strength are assigned before Init because Init reads both for the title,
     * the slider and the callback; the XML constructors call Init with currentStrength still 0.
     */
    public EngineStrengthInfoView(Context context, GameView parent, int currentStrength) {
        super(context);
        this.parent = parent;
        this.currentStrength = currentStrength;

        Init();
    }

    public EngineStrengthInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        Init();
    }

    public EngineStrengthInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Init();
    }

    public EngineStrengthInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        Init();
    }

    private void Init() {
        inflate(getContext(), R.layout.engine_strength_info, this);

        sliderTitleTextView = findViewById(R.id.engineStrengthSliderTitle);
        sliderTitleTextView.setText(String.format(Locale.US, "Current Strength: %d", currentStrength));

        Slider strengthSlider = findViewById(R.id.engineStrengthSlider);
        strengthSlider.setValue(currentStrength);
        strengthSlider.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
            @Override
            public void onStartTrackingTouch(@NonNull Slider slider) {
            }

            @Override
            public void onStopTrackingTouch(@NonNull Slider slider) {
                // Slider values are floats; the cast drops any fraction, so 7.0 reports 7.
                int strength = (int) slider.getValue();

                parent.OnEngineStrengthChanged(strength);
            }
        });
        strengthSlider.addOnChangeListener((slider, value, fromUser) -> {
            sliderTitleTextView.setText(String.format(Locale.US, "Current Strength: %.0f", value));
        });
    }

    /**
     * The whole overlay fades in over 150 ms. After a 150 ms delay, the inner box drops from 500
     * pixels above its place and overshoots before settling over 500 ms.
     */
    public void AnimateAppear() {
        // set alpha to 0 to begin
        setAlpha(0.0f);

        ViewPropertyAnimator anim = animate();
        anim.alpha(1.0f)
                .setDuration(150);
        anim.start();

        View infoBox = findViewById(R.id.engineStrengthBox);
        infoBox.setTranslationY(-500.0f);

        ViewPropertyAnimator infoAnim = infoBox.animate();
        infoAnim.translationY(0.0f)
                .setDuration(500)
                .setStartDelay(150)
                .setInterpolator(new OvershootInterpolator(2.0f));
        infoAnim.start();

        // fade the box in with a shorter duration than the slide
        infoBox.setAlpha(0.0f);
        infoBox.animate()
                .alpha(1.0f)
                .setDuration(300)
                .setStartDelay(150)
                .start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return true;
    }
}
