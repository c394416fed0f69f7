// Bukkit API stand-in.
package org.bukkit.projectiles;

import org.bukkit.block.Block;

/**
 * A plain class here; in Bukkit this is an interface extending ProjectileSource.
 */
public class BlockProjectileSource {

	private final Block block;

	public BlockProjectileSource(Block block){
		this.block = block;
	}

	public Block getBlock(){
		return block;
	}
}
