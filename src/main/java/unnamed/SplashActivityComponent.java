package unnamed;

import com.peltavex.teamup.ui.splash.SplashActivity;

/**
 * Injector that SplashActivityBase casts its component to; AppComponent implements it.
 */
public interface SplashActivityComponent {
    void inject(SplashActivity activity);
}
