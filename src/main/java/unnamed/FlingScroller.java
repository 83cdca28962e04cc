/*
 * Computes the parameters of a scroll or fling animation: start time, duration, start and final
 * positions, and bounds. It computes no per-frame position itself. startScroll records an explicit
 * offset and duration. fling derives the duration and travel distance from the speed through a
 * logarithmic formula, splits the distance along the velocity's direction, and clamps the end
 * point to the bounds. With flywheel on, a fling started before the previous one finishes can
 * inherit its remaining velocity.
 */
package unnamed;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class FlingScroller {
    public int mode;

    public int startX;
    public int startY;
    public int finalX;
    public int finalY;

    public int minX;
    public int maxX;
    public int minY;
    public int maxY;

    public int currVelocityX;
    public int currVelocityY;

    public float deceleration;
    public float velocity;
    public long startTime;
    public float deltaX;
    public float deltaY;
    public float durationReciprocal;

    public boolean flywheel;
    public final float ppi;

    /**
     * Evaluates to about 2.7305, and fling uses DECELERATION_RATE - 1, about 1.7305, in both of
     * its exponents.
     */
    public static float DECELERATION_RATE = (float) (Math.log(0.75) / Math.log(0.9));

    public static float INFLEXION = 0.4f;

    public static final float[] SPLINE_POSITION = new float[101];

    public static float REFERENCE_VELOCITY = 800;

    public int duration;

    public static float NORMALIZATION = 1.0f;
    public static float INFLEXION_COMPLEMENT = 1.0f - INFLEXION;
    public Interpolator interpolator;
    public static float DECELERATION = 1.0f;

    static {

        // Bisects once per table entry: for alpha = i/100 it narrows [x_min, 1] until the cubic
        // tx(x) is within 1e-5 of alpha. x_min carries over from the previous entry instead of
        // resetting, which relies on tx increasing with x.
        float x_min = 0.0f;
        for (int i = 0; i <= 100; i++) {
            final float alpha = (float) i / 100;

            float x_max = 1.0f;
            float x, tx, coef;
            while (true) {
                x = x_min + (x_max - x_min) / 2.0f;
                coef = 3.0f * x * (1.0f - x);
                tx = coef * ((1.0f - x) * INFLEXION + x * INFLEXION_COMPLEMENT) + x * x * x;
                if (Math.abs(tx - alpha) < 1E-5)
                    break;
                if (tx > alpha)
                    x_max = x;
                else
                    x_min = x;
            }
            SPLINE_POSITION[i] = coef + x * x * x;
        }
        SPLINE_POSITION[100] = 1.0f;

        DECELERATION = 8.0f;
        // NORMALIZATION must be 1 while splinePosition(1.0f) is evaluated on the next line, so the
        // division uses the raw value and splinePosition(1.0f) returns 1 afterwards.
        NORMALIZATION = 1.0f;
        NORMALIZATION = 1.0f / splinePosition(1.0f);
    }

    public static float splinePosition(float t) {
        float scaled = t * DECELERATION;
        if (scaled < 1.0f) {
            return (scaled - (1.0f - (float) Math.exp(-scaled))) * NORMALIZATION;
        } else {
            return ((1.0f - (float) Math.exp(1.0f - scaled)) * 0.63212055f + 0.36787945f) * NORMALIZATION;
        }
    }

    public boolean finished = true;

    public FlingScroller(Context context, Interpolator interpolator, boolean flywheel) {
        this.interpolator = interpolator;
        ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        // Deceleration scales with screen density through ppi (density * 160) and with the
        // platform scroll friction.
        deceleration = ppi * 386.0878f * ViewConfiguration.getScrollFriction();
        this.flywheel = flywheel;
    }

    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        mode = 0;
        finished = false;
        this.duration = duration;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;
        finalX = startX + dx;
        finalY = startY + dy;
        deltaX = dx;
        deltaY = dy;
        // A zero duration gives a float reciprocal of Infinity rather than an exception.
        durationReciprocal = 1.0f / this.duration;
    }

    public void fling(int startX, int startY, int velocityX, int velocityY,
            int minX, int maxX, int minY, int maxY) {

        if (flywheel && !finished) {

            // Velocity left in the running fling is the stored speed minus deceleration times
            // elapsed milliseconds over 2000. It is projected onto the old direction and added
            // only when both axes keep their sign.
            float oldVel = velocity - deceleration * (int) (AnimationUtils.currentAnimationTimeMillis() - startTime) / 2000.0f;

            float dx = (finalX - this.startX);
            float dy = (finalY - this.startY);
            float hyp = (float) Math.sqrt(dx * dx + dy * dy);

            float ndx = dx / hyp;
            float ndy = dy / hyp;

            float oldVelocityX = ndx * oldVel;
            float oldVelocityY = ndy * oldVel;
            if (Math.signum(velocityX) == Math.signum(oldVelocityX)
                    && Math.signum(velocityY) == Math.signum(oldVelocityY)) {
                velocityX += oldVelocityX;
                velocityY += oldVelocityY;
            }
        }

        mode = 1;
        finished = false;
        velocity = (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY);
        // Example: speed 4000 gives t = ln 2, a duration of 1000*e^(0.6931/1.7305) ≈ 1492 ms, and
        // totalDistance = 800*e^(1.5779*0.6931) ≈ 2388. Zero speed makes t negative infinity, so
        // the duration and the distance both come out 0.
        double t = Math.log(INFLEXION * velocity / REFERENCE_VELOCITY);

        duration = (int)(1000.0f * Math.exp(t / (DECELERATION_RATE - 1.0)));
        startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;

        // At zero speed both coefficients are 1, but totalDistance is 0, so the end point stays at
        // the start.
        float coeffX = velocity == 0.0f ? 1.0f : velocityX / velocity;
        float coeffY = velocity == 0.0f ? 1.0f : velocityY / velocity;

        int totalDistance =
                (int) (REFERENCE_VELOCITY * Math.exp(DECELERATION_RATE / (DECELERATION_RATE - 1.0) * t));

        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;

        this.finalX = this.finalX = Math.round(totalDistance * coeffX);
        this.finalX = startX + this.finalX;
        // Clamping applies min and then max. For example, startX 100 with distance 2388 and maxX
        // 1000 gives finalX 1000.
        this.finalX = Math.min(this.finalX, this.maxX);
        this.finalX = Math.max(this.finalX, this.minX);

        this.finalY = this.finalY = Math.round(totalDistance * coeffY);
        this.finalY = startY + this.finalY;
        this.finalY = Math.min(this.finalY, this.maxY);
        this.finalY = Math.max(this.finalY, this.minY);
    }
}
