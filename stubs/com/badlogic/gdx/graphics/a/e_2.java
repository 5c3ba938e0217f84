package com.badlogic.gdx.graphics.a;

import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.model.MeshPart;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.model.NodePart;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.graphics.a.e_2: libGDX 1.12.1's g3d Model
 * under the names the project uses: a materials (as d_2), e_3 meshParts, a(BoundingBox)
 * calculateBoundingBox. One is made from a real Model (from the asset manager's model loader or
 * from ModelBuilder, see a.g.j): it takes over that model's parts and disposables, each material
 * as a d_2 that the nodes then use.
 */
public class e_2 extends Model {
	/** materials, every one a d_2 */
	@SuppressWarnings("unchecked")
	public final Array<d_2> a = (Array<d_2>) (Array<?>) materials;
	/** meshParts */
	public final Array<MeshPart> e_3 = meshParts;

	public e_2(Model model) {
		for (int i = 0; i < model.materials.size; i++) {
			Material material = model.materials.get(i);
			materials.add(material instanceof d_2 ? material : new d_2(material));
		}
		nodes.addAll(model.nodes);
		animations.addAll(model.animations);
		meshes.addAll(model.meshes);
		meshParts.addAll(model.meshParts);
		for (Disposable disposable : model.getManagedDisposables()) {
			manageDisposable(disposable);
		}
		useMaterials(nodes, model.materials);
	}

	/** Points the parts of the nodes, and of their children, at this model's materials. */
	private void useMaterials(Array<Node> nodes, Array<Material> old) {
		for (int i = 0; i < nodes.size; i++) {
			Node node = nodes.get(i);
			for (int j = 0; j < node.parts.size; j++) {
				NodePart part = node.parts.get(j);
				int index = old.indexOf(part.material, true);
				if (index >= 0) {
					part.material = materials.get(index);
				}
			}
			Array<Node> children = new Array<Node>();
			for (Node child : node.getChildren()) {
				children.add(child);
			}
			useMaterials(children, old);
		}
	}

	/** calculateBoundingBox(out) */
	public BoundingBox a(BoundingBox out) {
		return calculateBoundingBox(out);
	}
}
