/*
 * A Presenter whose lifecycle methods do nothing and whose three fire methods each forward to the
 * matching callback of the PresenterActions given to the constructor.
 */
package com.quanenia.level.presenter;

public class DelegatingPresenter implements Presenter {
	
	private PresenterActions actions;

	public DelegatingPresenter(PresenterActions actions) {
		this.actions = actions;
	}

	@Override
	public void start() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void stop() {
	}

	public void firePrimaryAction() {
		actions.onPrimaryAction();
	}

	public void fireSecondaryAction() {
		actions.onSecondaryAction();
	}

	public void fireTertiaryAction() {
		actions.onTertiaryAction();
	}

	/**
	 * Supplied by the screen; if it is null, any fire call throws a NullPointerException.
	 */
	public interface PresenterActions {
		void onPrimaryAction();
		void onSecondaryAction();
		void onTertiaryAction();
	}
}
