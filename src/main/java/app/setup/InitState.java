/*
 * Holds the single flag AppInitializer uses to run its setup only once.
 */
package app.setup;

/**
 * 初始化状态
 */
public final class InitState {

    public boolean initialized;
}
