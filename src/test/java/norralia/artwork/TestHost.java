package norralia.artwork;

import host.Launcher;

import net.neoforged.api.distmarker.Dist;

/** Boots the mod once per test JVM through the start, as a single-player client. */
final class TestHost {
    static void boot() {
        Launcher.boot(Dist.CLIENT);
    }

    private TestHost() {
    }
}
