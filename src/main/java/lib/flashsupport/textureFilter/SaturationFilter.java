/*
 * Applies a saturation adjustment when drawing a texture. The fragment shader blends each pixel's
 * luminance grey with its original colour by the saturation uniform: 0 gives greyscale, 1 leaves
 * the colour unchanged, and larger values push colours past the original. The result is then
 * scaled by uAlpha.
 */
package lib.flashsupport.textureFilter;

import android.opengl.GLES20;

import lib.flashsupport.ICanvasGL;
import lib.flashsupport.OpenGLUtil;
import lib.flashsupport.glcanvas.BasicTexture;

public class SaturationFilter extends  BasicTextureFilter implements OneValueFilter {

	public static  final  String SATURATION_FRAGMENT_SHADER = "precision mediump float;\n varying vec2 vTextureCoord;\n \n uniform sampler2D uTextureSampler;\n uniform float uAlpha;\n uniform float saturation;\n \n // Values from \"Graphics Shaders: Theory and Practice\" by Bailey and Cunningham\n const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n \n void main() {\n     vec4 textureColor = texture2D(uTextureSampler, vTextureCoord);\n    float luminance = dot(textureColor.rgb, luminanceWeighting);\n    vec3 greyScaleColor = vec3(luminance);\n    \n    gl_FragColor = vec4(mix(greyScaleColor, textureColor.rgb, saturation), textureColor.w);\n    gl_FragColor *= uAlpha;\n }";
	public static final String UNIFORM_SATURATION = "saturation";
	private int mSaturationLocation;
	private float mSaturation;
	
	public SaturationFilter(float saturation){
		mSaturation = saturation;
	}
	
	@Override
	public void onPreDraw(int program, BasicTexture texture, ICanvasGL gl) {
		super.onPreDraw(program, texture, gl);
		 // The location is looked up again each draw because the program is passed in per call. A
		 // value set through setValue reaches the shader on the next draw.
		 mSaturationLocation = GLES20.glGetUniformLocation(program, UNIFORM_SATURATION);
		 OpenGLUtil.setFloat(mSaturationLocation, mSaturation);
	}

	@Override
	public void setValue(float value) {
		mSaturation = value;
	}

	@Override
	public String getFragmentShader() {
		return  SATURATION_FRAGMENT_SHADER;
	}

}
