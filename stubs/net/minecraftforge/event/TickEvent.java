// Stand-in for Forge's TickEvent, with the player tick.
package net.minecraftforge.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class TickEvent extends Event {
    public static class PlayerTickEvent extends TickEvent {
        public final Player player;

        protected PlayerTickEvent(Player player) {
            this.player = player;
        }

        /** After the player's tick. */
        public static final class Post extends PlayerTickEvent {
            public Post(Player player) {
                super(player);
            }
        }
    }
}
