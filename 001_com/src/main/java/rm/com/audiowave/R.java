package rm.com.audiowave;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int animateExpansion = 0x7f040038;
        public static final int chunkHeight = 0x7f040097;
        public static final int chunkRadius = 0x7f040098;
        public static final int chunkSpacing = 0x7f040099;
        public static final int chunkWidth = 0x7f04009a;
        public static final int minChunkHeight = 0x7f0401ca;
        public static final int progress = 0x7f0401e7;
        public static final int touchable = 0x7f0402aa;
        public static final int waveColor = 0x7f0402ce;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int AudioWaveView_animateExpansion = 0;
        public static final int AudioWaveView_chunkHeight = 1;
        public static final int AudioWaveView_chunkRadius = 2;
        public static final int AudioWaveView_chunkSpacing = 3;
        public static final int AudioWaveView_chunkWidth = 4;
        public static final int AudioWaveView_minChunkHeight = 5;
        public static final int AudioWaveView_progress = 6;
        public static final int AudioWaveView_touchable = 7;
        public static final int AudioWaveView_waveColor = 8;
        public static final int[] AudioWaveView = { 0x7f040038, 0x7f040097, 0x7f040098, 0x7f040099, 0x7f04009a, 0x7f0401ca, 0x7f0401e7, 0x7f0402aa, 0x7f0402ce };

        private styleable() {
        }
    }
}
