/*
 * Holds one grey-scale shader for SpriteBatch. The vertex stage passes colour and texture
 * coordinates through and projects the position. The fragment stage turns the tinted texel into a
 * single brightness value.
 */
package com.zalvonor.ridebmx.graphics;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Sprite batch shaders. toggleShader draws a sprite in grey, the look of a locked control; it is
 * built on first use, so it must be read on the render thread.
 */
public final class Shaders {

	/**
	 * The grey weights are the standard luma weights and sum to 1, so white stays white. Alpha is
	 * kept, so transparent pixels stay transparent.
	 */
	public static ShaderProgram toggleShader = new ShaderProgram(
			"attribute vec4 a_position;\n"
			+ "attribute vec4 a_color;\n"
			+ "attribute vec2 a_texCoord0;\n"
			+ "uniform mat4 u_projTrans;\n"
			+ "varying vec4 v_color;\n"
			+ "varying vec2 v_texCoords;\n"
			+ "void main() {\n"
			+ "	v_color = a_color;\n"
			+ "	v_texCoords = a_texCoord0;\n"
			+ "	gl_Position = u_projTrans * a_position;\n"
			+ "}\n",
			"#ifdef GL_ES\n"
			+ "precision mediump float;\n"
			+ "#endif\n"
			+ "varying vec4 v_color;\n"
			+ "varying vec2 v_texCoords;\n"
			+ "uniform sampler2D u_texture;\n"
			+ "void main() {\n"
			+ "	vec4 c = v_color * texture2D(u_texture, v_texCoords);\n"
			+ "	float grey = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
			+ "	gl_FragColor = vec4(grey, grey, grey, c.a);\n"
			+ "}\n");
}
