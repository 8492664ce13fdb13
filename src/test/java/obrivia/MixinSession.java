package obrivia;

import host.mixin.MixinHost;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Runs the mixin host's bootstrap before any test class loads, as the start does.
 */
public class MixinSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            MixinHost.bootstrap();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
