package pellaren.openmodularturrets.core.world;

/**
 * A block's integer coordinates.
 */
public record BlockPosition(int x, int y, int z) {

    /** The neighbouring position across {@code face}. */
    public BlockPosition relative(Face face) {
        return new BlockPosition(x + face.dx(), y + face.dy(), z + face.dz());
    }
}
