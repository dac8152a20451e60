/* Stand-in for the org.andengine GLES2 game engine, which no registry serves: no GL calls, no pixels drawn. */
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttributes {
}
