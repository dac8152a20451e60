/*
 * Shows one picture full screen with AndEngine and ripples it where the user taps. The launch
 * intent picks a bundled asset or, with picture 99, the bitmap in Global.galleryBitmap;
 * onCreateResources loads it into a texture and onCreateScene centres it as a sprite. A custom
 * Engine draws each frame into an off-screen render texture and then draws that texture to the
 * screen through RippleShaderProgram. A tap sets mCurrentWaveLength and the drop centre; on each
 * frame the sprite's preDraw counts the wave down and passes it, with the screen size, to the
 * shader as uniforms, so the ripple fades out.
 */
package com.velmerix.activityripple;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ClickDetector;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.shader.exception.ShaderProgramException;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.render.RenderTexture;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class LiveWallpaperActivity extends SimpleBaseGameActivity 
		implements ClickDetector.IClickDetectorListener, IOnSceneTouchListener {

	private static final String TAG = "LiveWallpaperActivity";
	/**
	 * Fixed scene size that the background is centred in; the ratio resolution policy keeps this
	 * 9:16 ratio on any screen.
	 */
	private int CAMERA_WIDTH = 720;
	private int CAMERA_HEIGHT = 1280;	
	
	// Screen info
	private int SCREEN_HEIGHT = 0;
	/**
	 * Display size in pixels, read in onCreateEngineOptions and sent to the shader as
	 * resolution.xy.
	 */
	private int SCREEN_WIDTH = 0;	
	
	private Camera mCamera;
	private Sprite backgroundSprite;
	private ITextureRegion mBackgroundTextureRegion;
	private BitmapTextureAtlas mBitmapTextureAtlas;
	private ClickDetector mClickDetector;
	
	// Ripple Effect
	private float mDropCenterX = -1.0f;
	/**
	 * Ripple centre, -1 until the first touch; it ends up holding raw touch pixels with y counted
	 * from the top, which the fragment shader converts.
	 */
	private float mDropCenterY = -1.0f;
	/**
	 * Full wave length taken from the intent's "effect" extra, 1000 by default; it is the starting
	 * value of mCurrentWaveLength and the divisor for the fade.
	 */
	private int mWaveLength = 1000;
	/**
	 * Remaining wave, where 0 means no ripple is running; a click sets it to mWaveLength and each
	 * drawn frame lowers it by 25.
	 */
	private int mCurrentWaveLength = 0;
	
	// Picture Info
	int mPictureNum = 0;
	/**
	 * Asset file name under gfx/; it stays empty in gallery mode.
	 */
	String mPicture = "";
	
	// to indicate that it is called from "Gallery"
	boolean bGalleryView = false;
	
	/**
	 * reqGlEsVersion keeps the major version in the high 16 bits, so 0x20000 or more means GL ES
	 * 2.0 or later.
	 */
	private boolean detectOpenGLES20() {
	    ActivityManager am = (ActivityManager)
	    getSystemService(Context.ACTIVITY_SERVICE);
	    ConfigurationInfo info = am.getDeviceConfigurationInfo();
	    Log.d("OpenGL Ver:", info.getGlEsVersion());
	    return (info.reqGlEsVersion >= 0x20000);
    }
	
	@Override
	public EngineOptions onCreateEngineOptions() {
		Log.v(TAG, "on create engine options");
		
		Intent intent = getIntent();
		if ( intent != null ) {
			// Any picture value other than 99 must be a valid index into Global.aPictures, or the
			// array lookup below throws.
			mPictureNum = intent.getIntExtra("picture", 0);
			mWaveLength = intent.getIntExtra("effect", 1000);
		} else {
			mPictureNum = 0;
			mWaveLength = 1000;
		}
		
		if ( mPictureNum == 99 )
			bGalleryView = true;
		else {
			bGalleryView = false;
			mPicture = Global.aPictures[mPictureNum];
		}

		// Screen size is taken here, before the engine exists, and is only used later as the
		// shader's resolution.
		Display display = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		SCREEN_WIDTH = display.getWidth();
		SCREEN_HEIGHT = display.getHeight();		
		
		Log.w("onLoadEngine", "SCREEN_WIDTH = " + Integer.toString(SCREEN_WIDTH));
        Log.w("onLoadEngine", "SCREEN_HEIGHT = " + Integer.toString(SCREEN_HEIGHT));
        
		this.mCamera = new Camera(0, 0, this.CAMERA_WIDTH, this.CAMERA_HEIGHT);
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(this.CAMERA_WIDTH, this.CAMERA_HEIGHT), this.mCamera);
	}
	
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
        // Engine subclass that routes each frame through an off-screen render texture, so the
        // ripple shader can sample the whole rendered scene.
        return new Engine(pEngineOptions) {

            private RenderTexture mRenderTexture;
            private UncoloredSprite mRenderTextureSprite;
            private boolean mRenderTextureInitialized;

            @Override
            public void onDrawFrame(final GLState pGLState) throws InterruptedException {
                // The render texture is created on the first frame because it needs the live GL
                // state and the surface size, which are only known once drawing starts.
                final boolean renderTexturesInitializedBefore = this.mRenderTextureInitialized;
                if(!renderTexturesInitializedBefore) {
                    this.initRenderTextures(pGLState);
                    this.mRenderTextureInitialized = true;
                }

                final Camera camera = LiveWallpaperActivity.this.mCamera;
                final int surfaceWidth = camera.getSurfaceWidth();
                final int surfaceHeight = camera.getSurfaceHeight();

                // Between begin and end, the normal scene drawing by super.onDrawFrame lands in
                // the render texture instead of on the screen.
                this.mRenderTexture.begin(pGLState);
                {
                    super.onDrawFrame(pGLState);
                }
                this.mRenderTexture.end(pGLState);

                // A pixel-space orthographic projection the size of the surface maps the
                // surface-sized sprite one to one onto the screen; the previous projection is
                // restored afterwards.
                pGLState.pushProjectionGLMatrix();
                {
                    pGLState.orthoProjectionGLMatrixf(0, surfaceWidth, 0, surfaceHeight, -1, 1);

                    this.mRenderTextureSprite.onDraw(pGLState, camera);
                }
                pGLState.popProjectionGLMatrix();
            }

            private void initRenderTextures(final GLState pGLState) {
                final Camera camera = LiveWallpaperActivity.this.mCamera;
                final int surfaceWidth = camera.getSurfaceWidth();
                final int surfaceHeight = camera.getSurfaceHeight();

                // Sized to the surface in pixels as measured on the first frame.
                this.mRenderTexture = new RenderTexture(this.getTextureManager(), surfaceWidth, surfaceHeight);
                this.mRenderTexture.init(pGLState);

                final ITextureRegion renderTextureTextureRegion = TextureRegionFactory.extractFromTexture(this.mRenderTexture);
                this.mRenderTextureSprite = new UncoloredSprite(0, 0, renderTextureTextureRegion, this.getVertexBufferObjectManager()) {
                    @Override
                    protected void preDraw(final GLState pGLState, final Camera pCamera) {
                        // Setting the ripple shader before each draw replaces the sprite's default
                        // program.
                        this.setShaderProgram(RippleShaderProgram.getInstance());

                        super.preDraw(pGLState, pCamera);
                    
                        // Counts the wave down by 25 per drawn frame and stops at 0, so with the
                        // default 1000 a ripple lasts 40 frames.
                        if (mCurrentWaveLength > 25) {                    
                        	mCurrentWaveLength = mCurrentWaveLength - 25;
                        } else {
                        	mCurrentWaveLength = 0;                    
                        }
                    
                        // time.x runs from about -1 up to 0 and shifts the wave phase. time.y
                        // falls from 1 to 0 and scales the ring frequency and the amplitude, so
                        // the ripple flattens out. For example, 500 left of 1000 gives time =
                        // (-0.5, 0.5).
                        float currentTime = -0.001f * mCurrentWaveLength;
                        float aliveTimer = (float)mCurrentWaveLength / mWaveLength;
                    
                        // glUniform writes to the program in use, so these calls come after
                        // super.preDraw, which binds this sprite's shader.
                        GLES20.glUniform4f(RippleShaderProgram.sUniformResolution, SCREEN_WIDTH, SCREEN_HEIGHT, mDropCenterX, mDropCenterY);
                        GLES20.glUniform2f(RippleShaderProgram.sUniformTime, currentTime, aliveTimer);
                    }
                };
            }
        };
		
	}
	
	@Override
	public void onCreateResources() {
		
		// One 1920x1920 atlas holds the picture at its origin, so the picture must fit within that
		// size.
		mBitmapTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 1920, 1920);
		if ( bGalleryView == false ) {
			// Asset names are resolved under assets/gfx/.
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
			mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, mPicture, 0, 0);
			mBitmapTextureAtlas.load();
		} else {
			BitmapTextureAtlasSource btaSource = new BitmapTextureAtlasSource(Global.galleryBitmap);
			mBitmapTextureAtlas.addTextureAtlasSource(btaSource,  0, 0);
			mBitmapTextureAtlas.load();
			
			mBackgroundTextureRegion = TextureRegionFactory.createFromSource(mBitmapTextureAtlas, btaSource, 0, 0);
		}

		// Registering the shader with the manager lets the engine compile and link it once the GL
		// context exists; link then fills in the uniform locations that the sprite's preDraw uses.
		getShaderProgramManager().loadShaderProgram(RippleShaderProgram.getInstance());
	}
	
	@Override
	public Scene onCreateScene() {		
		this.mEngine.registerUpdateHandler(new FPSLogger());
		
		final Scene scene = new Scene();
		// Scene touches go to onSceneTouchEvent, which feeds them to this ClickDetector, and the
		// detector calls onClick.
		this.mClickDetector = new ClickDetector(this);
		scene.setOnSceneTouchListener(this);
		
		
		// Centres the picture in the 720x1280 camera. A 512-wide picture gives cX = (720-512)/2 =
		// 104, and a picture larger than the camera gets a negative offset and is cropped evenly
		// on both sides.
		int cX = (int) ((this.CAMERA_WIDTH - this.mBackgroundTextureRegion.getWidth())/2.0f);
		int cY = (int) ((this.CAMERA_HEIGHT - this.mBackgroundTextureRegion.getHeight())/2.0f);
		
		this.backgroundSprite = new Sprite(cX, cY, this.mBackgroundTextureRegion, this.getVertexBufferObjectManager());
		scene.attachChild(this.backgroundSprite);

		return scene;
	}

	@Override
	public void onClick(ClickDetector pClickDetector, int pPointerID, float pSceneX, float pSceneY) {
		// A click starts a ripple only when none is running; clicks during a ripple are ignored.
		if (mCurrentWaveLength == 0) {
			mCurrentWaveLength = mWaveLength;
			mDropCenterX = pSceneX;
			mDropCenterY = pSceneY;				
		}
	}
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// The click detector may call onClick first, which stores the centre in scene coordinates;
		// the next two lines overwrite it with the touch position in pixels, as the shader reads it.
		this.mClickDetector.onSceneTouchEvent(pScene, pSceneTouchEvent);
		// These lines run on every touch event, so moving a finger while a ripple runs moves its
		// centre.
		mDropCenterX = pSceneTouchEvent.getMotionEvent().getX();
		mDropCenterY = pSceneTouchEvent.getMotionEvent().getY();
		
		return true;
	}
	
	/**
	 * Shader pair for the ripple: the vertex shader passes position and texture coordinates
	 * through, and the fragment shader shifts each pixel's texture lookup along the direction from
	 * the tap point.
	 */
	public static class RippleShaderProgram extends ShaderProgram {
        // ===========================================================
        // Constants
        // ===========================================================

        public static final String VERTEXSHADER =
        		"uniform mat4 u_modelViewProjectionMatrix;\n" +
        		"attribute vec4 a_position;\n" +
        		"attribute vec2 a_textureCoordinates;\n" +
        		"" +
        		"varying vec2 v_textureCoordinates;\n" +
        		"void main() {\n" +
        		"	v_textureCoordinates = a_textureCoordinates;\n" +
        		"	gl_Position = u_modelViewProjectionMatrix * a_position;\n" +
        		"}";
        
        /**
         * resolution.zw holds the raw touch pixel. Mirroring x and then adding the normalised
         * positions puts the centre, where cPos is zero, at the touch point with y flipped to GL's
         * bottom-up order. For example, on 720x1280 a tap at (180,320) gives tPos (0.5,-0.5), so
         * cPos is zero at fragment (180,960).
         */
        public static final String FRAGMENTSHADER =
        		"precision mediump float;\n" +
        		"uniform sampler2D u_texture_0;\n" +
        		"varying mediump vec2 v_textureCoordinates;\n" +
        		"uniform vec4 resolution;\n" +
        		"uniform vec2 time;\n" +  
        		"void main() {\n" +  
        		"	vec2 tap = resolution.zw;\n" +
        		"	tap.x = resolution.x - tap.x;\n" +
        		"	vec2 tPos = -1.0 + 2.0 * tap.xy / resolution.xy;\n" +
        		"	vec2 cPos = -1.0 + 2.0 * gl_FragCoord.xy / resolution.xy;\n" +
        		"	cPos = cPos + tPos;\n" +
        		"	float cLength = length(cPos);\n" +
        		"	float radius = 18.0 * time.y;\n" +
        		"	float amplitude = 0.05 * time.y;\n" +
        		"	vec2 uv = gl_FragCoord.xy/resolution.xy+(cPos/cLength)*cos(cLength*radius-time.x *4.0)*amplitude;\n" +
        		"	vec3 col = texture2D(u_texture_0,uv).xyz;\n" +
        		"	gl_FragColor = vec4(col,1.0); \n" +
        		"}";

        // ===========================================================
        // Constructors
        // ===========================================================

        private static RippleShaderProgram INSTANCE;

        /**
         * Lazily created single instance; the same object is loaded by onCreateResources and set
         * on the sprite on every frame.
         */
        public static RippleShaderProgram getInstance() {
            if(INSTANCE == null) {
                INSTANCE = new RippleShaderProgram();
            }
            return INSTANCE;
        }
        
        /**
         * Uniform locations stay -1 until link runs; they are static so the sprite's preDraw can
         * read them without an instance.
         */
        public static int sUniformModelViewPositionMatrixLocation = -1;
        public static int sUniformTexture0Location = -1;
        private static final String UNIFORM_RESOLUTION = "resolution";
        public static int sUniformResolution = -1;
        private static final String UNIFORM_TIME = "time";
        public static int sUniformTime = -1;
        
        private RippleShaderProgram() {
            super(RippleShaderProgram.VERTEXSHADER, RippleShaderProgram.FRAGMENTSHADER);
        }

        @Override
        protected void link(final GLState pGLState) throws ShaderProgramLinkException {
            // Attribute locations only take effect if they are bound before linking; these indices
            // line up the vertex buffer's position and texture-coordinate attributes with the
            // shader's inputs.
            GLES20.glBindAttribLocation(this.mProgramID, 0, "a_position");
            GLES20.glBindAttribLocation(this.mProgramID, 3, "a_textureCoordinates");

            super.link(pGLState);

            // Uniform locations can only be queried after a successful link.
            RippleShaderProgram.sUniformModelViewPositionMatrixLocation = this.getUniformLocation("u_modelViewProjectionMatrix");
            RippleShaderProgram.sUniformTexture0Location = this.getUniformLocation("u_texture_0");
            
            RippleShaderProgram.sUniformResolution = this.getUniformLocation(RippleShaderProgram.UNIFORM_RESOLUTION);
            RippleShaderProgram.sUniformTime = this.getUniformLocation(RippleShaderProgram.UNIFORM_TIME);
        }

        // ===========================================================
        // Methods
        // ===========================================================

        @Override
        public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
            // the color attribute is not used by this shader
            GLES20.glDisableVertexAttribArray(1);

            super.bind(pGLState, pVertexBufferObjectAttributes);

            // Each bind uploads the current model-view-projection matrix and points the sampler at
            // texture unit 0.
            GLES20.glUniformMatrix4fv(RippleShaderProgram.sUniformModelViewPositionMatrixLocation, 1, false, pGLState.getModelViewProjectionGLMatrix(), 0);
            GLES20.glUniform1i(RippleShaderProgram.sUniformTexture0Location, 0);
        }

        @Override
        public void unbind(final GLState pGLState) throws ShaderProgramException {
            // Turns back on the attribute 1 that bind turned off, so shaders drawn after this one
            // get their colour attribute again.
            GLES20.glEnableVertexAttribArray(1);

            super.unbind(pGLState);
        }
    }
	/**
	 * Decodes an image file, scales it to 512x512 and writes it as a PNG to bgImagePath; it
	 * returns whether the write finished.
	 */
	private boolean processBackgroundImage(String imagePath, String bgImagePath) {

		Bitmap bitmapOrg = BitmapFactory.decodeFile(imagePath);

		int width = bitmapOrg.getWidth();
		int height = bitmapOrg.getHeight();
		int newWidth = 512;
		int newHeight = 512;
		
		// calculate the scale 
		float scaleWidth = ((float) newWidth) / width;
		// The axes get separate factors, so the aspect ratio is not kept: a 1024x768 source gives
		// 0.5 and about 0.667.
		float scaleHeight = ((float) newHeight) / height;

		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();

		// Mirroring x, scaling and rotating by 180 degrees combine into a linear map of scale x by
		// scaleWidth and y by -scaleHeight, which is a vertical flip at the new size.
		matrix.setTranslate(width + 10, height + 10);
		matrix.preScale(-1, 1);

		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);

		matrix.postRotate(180);

		Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height,
				matrix, true);
		boolean bSaved = false;
		// bSaved stays false if opening, compressing or closing throws; the exception is only
		// printed.
		try {
			FileOutputStream out = new FileOutputStream(bgImagePath);
			resizedBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.close();
			bSaved = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bSaved;
	}

	/**
	 * Copies src into destinationFile in 1 KB chunks only when the file does not exist yet; an
	 * existing file is left untouched. The loop ends when read returns -1 at end of stream, and
	 * src is not closed here.
	 */
	private void copyFile(InputStream src, String destinationFile)
			throws IOException {
		Log.d("copyFile", "copy file to " + destinationFile);

		File file = new File(destinationFile);
		if (!file.exists()) {
			Log.d("copyFile", "file does not exist");

			OutputStream destination = new FileOutputStream(file);

			byte[] buf = new byte[1024];
			int len;
			while ((len = src.read(buf)) > 0) {
				destination.write(buf, 0, len);
			}
			destination.close();
		} else {
			Log.d("copyFile", "file already exists");
		}
	}
	
}
