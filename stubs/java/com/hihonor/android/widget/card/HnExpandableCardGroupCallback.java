// Stands in for the vendor expandable-list card callback (the plain list here draws no cards).
package com.hihonor.android.widget.card;

public interface HnExpandableCardGroupCallback {
}
