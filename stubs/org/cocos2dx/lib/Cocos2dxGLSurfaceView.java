// Stand-in for the Cocos2d-x engine's GL view (the engine is not rebuilt): the one view, whose queue runs each event at once.
package org.cocos2dx.lib;

public class Cocos2dxGLSurfaceView {
	private static final Cocos2dxGLSurfaceView instance = new Cocos2dxGLSurfaceView();

	public static Cocos2dxGLSurfaceView getInstance() {
		return instance;
	}

	public void queueEvent(Runnable event) {
		event.run();
	}
}
