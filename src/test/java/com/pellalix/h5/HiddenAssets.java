/*
 * Robolectric shadow of AssetManager.open. It throws FileNotFoundException for any name in the
 * static hidden set and otherwise opens the real asset.
 */
package com.pellalix.h5;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

// The app's assets less the names in hidden: for a build that ships without a file.
@Implements(AssetManager.class)
public class HiddenAssets extends ShadowArscAssetManager14 {
	/**
	 * Matched by exact file name. Being static, it keeps its names until a test clears it.
	 */
	static final Set<String> hidden = new HashSet<>();
	@RealObject AssetManager real;

	@Implementation
	protected InputStream open(String fileName) throws IOException {
		if (hidden.contains(fileName)) {
			throw new FileNotFoundException(fileName);
		}
		// @Direct runs the framework's own open, bypassing this shadow; a plain real.open call
		// would land back here.
		return reflector(Opener.class, real).open(fileName);
	}

	@ForType(AssetManager.class)
	interface Opener {
		@Direct
		InputStream open(String fileName);
	}
}
