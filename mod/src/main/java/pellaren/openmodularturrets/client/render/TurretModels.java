package pellaren.openmodularturrets.client.render;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.reference.Reference;

/**
 * The model and textures each turret type is drawn with. Models and textures are art, which this
 * build does not have: one blank placeholder serves every type.
 */
@SideOnly(Side.CLIENT)
public final class TurretModels {

    private static final Entry PLACEHOLDER = new Entry(
            new ResourceLocation(Reference.MOD_ID, "textures/blocks/turret.png"),
            new ResourceLocation(Reference.MOD_ID, "textures/blocks/turret_active.png"),
            new Model());

    private TurretModels() {
    }

    /** The entry for a type; the placeholder for all. */
    public static Entry get(TurretType type) {
        return PLACEHOLDER;
    }

    /** A type's model with its idle texture and the one it shows while firing. */
    public static final class Entry {
        public final ResourceLocation texture;
        public final ResourceLocation activeTexture;
        public final Model model;

        Entry(ResourceLocation texture, ResourceLocation activeTexture, Model model) {
            this.texture = texture;
            this.activeTexture = activeTexture;
            this.model = model;
        }
    }

    /**
     * The blank model: it has no parts to draw, but keeps the pose it was last given, so what a
     * renderer asked for can be read back.
     */
    public static final class Model {
        private float pitch;
        private float yaw;
        private boolean active;

        /** Pitch and yaw in radians, in the model's mirrored space. */
        public void setRotationForTarget(float pitch, float yaw) {
            this.pitch = pitch;
            this.yaw = yaw;
        }

        public void setActivity(boolean active, float spin) {
            this.active = active;
        }

        public void renderAll() {
        }

        public float getPitch() {
            return pitch;
        }

        public float getYaw() {
            return yaw;
        }

        public boolean isActive() {
            return active;
        }
    }
}
