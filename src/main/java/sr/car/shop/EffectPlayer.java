/*
 * Builds one SoundPool of at most four streams when constructed and plays each sound by the number
 * that starts its asset file name; play and playEffect do the same thing.
 */
package sr.car.shop;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import android.util.SparseIntArray;

import java.io.IOException;

/**
 * The game's sound effects: a SoundPool over the assets sounds/N.wav, each played by its number N.
 */
public final class EffectPlayer {
	public static EffectPlayer sounds;
	private final SoundPool pool = new SoundPool.Builder().setMaxStreams(4).build();
	private final SparseIntArray poolIds = new SparseIntArray();

	public EffectPlayer(Context context) {
		try {
			for (String name : context.getAssets().list("sounds"))
				try (AssetFileDescriptor sound = context.getAssets().openFd("sounds/" + name)) {
					// The key is the text before the first dot, so 17.wav is stored under 17 and
					// mapped to the id the pool returns for it.
					poolIds.put(Integer.parseInt(name.substring(0, name.indexOf('.'))),
							pool.load(sound, 1));
				}
		} catch (IOException e) {
			// An IOException stops the loading, so the sounds loaded before it stay playable.
			e.printStackTrace();
		}
	}

	public void play(int effect) {
		// For a number that was never loaded, SparseIntArray.get gives 0.
		pool.play(poolIds.get(effect), 1, 1, 0, 0, 1);
	}

	public void playEffect(int effect) {
		play(effect);
	}
}
