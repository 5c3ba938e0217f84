package com.badlogic.gdx;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.l: an InputProcessor (libGDX 1.12.1
 * InputAdapter) that hands the real events on to the project's handlers, which take no button
 * argument: keyDown a(int), keyUp b(int), touchDown a(x, y, pointer), touchUp b(x, y, pointer),
 * touchDragged c(x, y, pointer). It also carries the game's own hooks a() (dispose) and a(float)
 * (per-frame update). All are empty here.
 * Key codes reach the handlers in the numbering the code tests: ESCAPE (111 today) arrives as
 * 131 and F1 (131 today) as 244; every other code, BACK (4) among them, passes unchanged.
 */
public class l extends InputAdapter {

	/** keyDown */
	public boolean a(int keycode) {
		return false;
	}

	/** keyUp */
	public boolean b(int keycode) {
		return false;
	}

	/** touchDown, without the button */
	public boolean a(int screenX, int screenY, int pointer) {
		return false;
	}

	/** touchUp, without the button */
	public boolean b(int screenX, int screenY, int pointer) {
		return false;
	}

	/** touchDragged */
	public boolean c(int screenX, int screenY, int pointer) {
		return false;
	}

	/** dispose */
	public void a() {
	}

	/** per-frame update */
	public void a(float delta) {
	}

	@Override
	public boolean keyDown(int keycode) {
		return a(oldKeyCode(keycode));
	}

	@Override
	public boolean keyUp(int keycode) {
		return b(oldKeyCode(keycode));
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return a(screenX, screenY, pointer);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return b(screenX, screenY, pointer);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return c(screenX, screenY, pointer);
	}

	private static int oldKeyCode(int keycode) {
		switch (keycode) {
		case Input.Keys.ESCAPE:
			return 131;
		case Input.Keys.F1:
			return 244;
		default:
			return keycode;
		}
	}
}
