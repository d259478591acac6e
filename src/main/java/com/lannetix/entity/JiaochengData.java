/*
 * Getter-only entry of an int id and a className string.
 */
package com.lannetix.entity;

/**
 * 一个教程分类
 */
public class JiaochengData {
	private int id;
	private String className;
	public int getId() {
		return id;
	}
	public String getClassName() {
		return className;
	}
}
