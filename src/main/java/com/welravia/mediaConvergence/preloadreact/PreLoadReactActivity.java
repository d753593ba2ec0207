package com.welravia.mediaConvergence.preloadreact;

import com.facebook.react.ReactActivity;

/**
 * The React activity the app's screens extend: ReactActivity brings the React root view, the
 * activity results and the permission requests (PermissionAwareActivity) that modules use.
 */
public abstract class PreLoadReactActivity extends ReactActivity {
}
