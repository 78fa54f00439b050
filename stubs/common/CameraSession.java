/* Stand-in for the camera library's image-analysis use case (the library is not available here). */
package common;

import camera.CameraConfig;

import core.Sink;

import java.util.concurrent.Executor;

/** An image-analysis use case: the camera hands its frames to the analyzer on the executor. */
public final class CameraSession {
    public final CameraConfig config;
    public final Object analysisLock = new Object();
    public final AnalyzerWrapper analyzerWrapper = new AnalyzerWrapper();
    public Sink subscribedAnalyzer;
    /** Set once an analyzer is attached; the camera delivers frames only to an active use case. */
    public volatile boolean active;

    public CameraSession(CameraConfig config) {
        this.config = config;
    }

    public void notifyActive() {
        active = true;
    }

    public static final class AnalyzerWrapper {
        public Executor executor;
        public Sink analyzer;

        public synchronized void setAnalyzer(Executor executor, Sink analyzer) {
            this.executor = executor;
            this.analyzer = analyzer;
        }
    }
}
