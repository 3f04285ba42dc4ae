/*
 * Holds four ints behind accessors, plus public size and capacity fields this class never touches.
 * Each accessor name aliases an underlying field: Primary and PrimaryValue share primary,
 * Secondary and SecondaryValue share secondary, and Quaternary and QuaternaryValue share
 * quaternary. Tertiary, TertiaryValue and TertiaryCount all share tertiary, so a write through any
 * one of them is seen through the others.
 */
package in.co.drarelin.linalg;

public final class SlotHolder {
	public int size;
	public int capacity;
	private int primary;
	private int secondary;
	private int tertiary;
	private int quaternary;

	public final int getPrimary() {
		return SlotHolder.this.primary;
	}

	public final void setPrimary(int value) {
		SlotHolder.this.primary = value;
	}

	public final int getPrimaryValue() {
		return SlotHolder.this.primary;
	}

	public final void setPrimaryValue(int value) {
		SlotHolder.this.primary = value;
	}

	public final int getSecondary() {
		return SlotHolder.this.secondary;
	}

	public final void setSecondary(int value) {
		SlotHolder.this.secondary = value;
	}

	public final int getSecondaryValue() {
		return SlotHolder.this.secondary;
	}

	public final void setSecondaryValue(int value) {
		SlotHolder.this.secondary = value;
	}

	public final int getTertiary() {
		return SlotHolder.this.tertiary;
	}

	public final void setTertiary(int value) {
		SlotHolder.this.tertiary = value;
	}

	public final int getTertiaryValue() {
		return SlotHolder.this.tertiary;
	}

	public final void setTertiaryValue(int value) {
		SlotHolder.this.tertiary = value;
	}

	/**
	 * A third alias for tertiary, so setTertiaryCount overwrites what setTertiary stored.
	 */
	public final int getTertiaryCount() {
		return SlotHolder.this.tertiary;
	}

	public final void setTertiaryCount(int value) {
		SlotHolder.this.tertiary = value;
	}

	public final int getQuaternary() {
		return SlotHolder.this.quaternary;
	}

	public final void setQuaternary(int value) {
		SlotHolder.this.quaternary = value;
	}

	public final int getQuaternaryValue() {
		return SlotHolder.this.quaternary;
	}

	public final void setQuaternaryValue(int value) {
		SlotHolder.this.quaternary = value;
	}
}
