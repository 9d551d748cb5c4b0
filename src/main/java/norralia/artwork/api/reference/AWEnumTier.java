package norralia.artwork.api.reference;

/**
 * The three table tiers. The id is the value of a recipe's "tier" field.
 */
public enum AWEnumTier {
    WORKTABLE(0),
    WORKSTATION(1),
    WORKSHOP(2);

    private final int id;

    AWEnumTier(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
