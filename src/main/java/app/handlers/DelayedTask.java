/*
 * Either starts a welcome screen countdown built from value (kind 0) or, for any other kind,
 * writes the home screen protocol label chosen by value. In both cases exceptions are printed and
 * swallowed.
 */
package app.handlers;

import com.quadavan.bridalix.activities.WelcomeActivity;

import app.home.HomePresenter;

public final class DelayedTask implements Runnable{
    private final int kind;
    private final Object target;
    /**
     * value is passed to WelcomeCountdown for kind 0 and is read as a protocol index for every
     * other kind.
     */
    private final int value;

    public DelayedTask(int value, int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                WelcomeActivity welcomeActivity = (WelcomeActivity) target;
                welcomeActivity.getClass();
                try {
                    // A new countdown replaces any previous one held by the activity without
                    // stopping it.
                    welcomeActivity.timer = new WelcomeCountdown(welcomeActivity, value);
                    welcomeActivity.timer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
                HomePresenter homeFragment = (HomePresenter) target;
                homeFragment.getClass();
                try {
                    // 0 shows AUTO MODE, 1 shows TCP and 2 shows UDP. Any other value leaves the
                    // label as it was.
                    if (value == 0) {
                        homeFragment.binding.protocolText.setText("AUTO MODE");
                    }
                    if (value == 1) {
                        homeFragment.binding.protocolText.setText("TCP");
                    }
                    if (value == 2) {
                        homeFragment.binding.protocolText.setText("UDP");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

        }

    }
}
