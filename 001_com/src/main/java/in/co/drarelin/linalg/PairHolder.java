/*
 * Holds two ints, each read and written through two accessor pairs that share one field, plus
 * public size and capacity fields this class never touches.
 */
package in.co.drarelin.linalg;

public final class PairHolder {
	public int size;
	public int capacity;
	private int primary;
	private int secondary;

	public final int getPrimary() {
		return PairHolder.this.primary;
	}

	public final void setPrimary(int value) {
		PairHolder.this.primary = value;
	}

	/**
	 * Aliases getPrimary, so a value set through either pair is seen by both.
	 */
	public final int getPrimaryValue() {
		return PairHolder.this.primary;
	}

	public final void setPrimaryValue(int value) {
		PairHolder.this.primary = value;
	}

	public final int getSecondary() {
		return PairHolder.this.secondary;
	}

	public final void setSecondary(int value) {
		PairHolder.this.secondary = value;
	}

	public final int getSecondaryValue() {
		return PairHolder.this.secondary;
	}

	public final void setSecondaryValue(int value) {
		PairHolder.this.secondary = value;
	}
}
