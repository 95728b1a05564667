package com.zennelor.view;

/**
 * 显示TitleBar接口interface
 *
 */
public interface titleInterface {
	/**
	 * Implementers show their title bar for the given city name.
	 */
	public void Title(String cityName);
}
