package com.example.mea_0;

public final class BuildConfig {
	public final static boolean DEBUG = Boolean.parseBoolean("true");
}
