package com.zennelor.view;

/**
 * 显示TitleBar接口interface
 *
 */
public interface titleInterface {
	/**
	 * Implementers show the given title in their title bar.
	 */
	public void Title(String title);
}
