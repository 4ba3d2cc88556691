// Stands in for Bukkit's API; it is its own builder.
package org.bukkit;

public class FireworkEffect {
	public enum Type {
		STAR
	}

	private String text = "";

	public static FireworkEffect builder() {
		return new FireworkEffect();
	}

	private FireworkEffect add(boolean on, Object word) {
		text += on ? " " + word : "";
		return this;
	}

	public FireworkEffect flicker(boolean flicker) {
		return add(flicker, "flicker");
	}

	public FireworkEffect trail(boolean trail) {
		return add(trail, "trail");
	}

	public FireworkEffect withColor(Color color) {
		return add(true, color);
	}

	public FireworkEffect with(Type type) {
		return add(true, type);
	}

	/**
	 * Returns this unchecked; Bukkit's build() throws when no color was set.
	 */
	public FireworkEffect build() {
		return this;
	}

	public String toString() {
		return text.trim();
	}
}
