package tasks;

import androidx.fragment.app.QSVQokbEvgd_2;

/**
 * Both callbacks receive the same manager type and return nothing.
 */
public interface FragmentCallback {
    public void onFragmentAttached(QSVQokbEvgd_2 manager);
    public void onFragmentDetached(QSVQokbEvgd_2 manager);
}
