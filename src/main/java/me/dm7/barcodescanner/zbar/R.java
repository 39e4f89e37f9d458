package me.dm7.barcodescanner.zbar;

public final class R {
    public static final class attr {
        public static final int shouldScaleToFill = 2130772174;
        public static final int laserEnabled = 2130772175;
        public static final int laserColor = 2130772176;
        public static final int borderColor = 2130772177;
        public static final int maskColor = 2130772178;
        public static final int borderWidth = 2130772179;
        public static final int borderLength = 2130772180;
        public static final int roundedCorner = 2130772181;
        public static final int cornerRadius = 2130772182;
        public static final int squaredFinder = 2130772183;
        public static final int borderAlpha = 2130772184;
        public static final int finderOffset = 2130772185;
    }

    public static final class color {
        public static final int viewfinder_border = 2131558490;
        public static final int viewfinder_laser = 2131558491;
        public static final int viewfinder_mask = 2131558492;
    }

    public static final class integer {
        public static final int viewfinder_border_length = 2131361792;
        public static final int viewfinder_border_width = 2131361793;
    }

    public static final class styleable {
        public static final int[] BarcodeScannerView = {
                2130772174,
                2130772175,
                2130772176,
                2130772177,
                2130772178,
                2130772179,
                2130772180,
                2130772181,
                2130772182,
                2130772183,
                2130772184,
                2130772185
        };
        public static final int BarcodeScannerView_shouldScaleToFill = 0;
        public static final int BarcodeScannerView_laserEnabled = 1;
        public static final int BarcodeScannerView_laserColor = 2;
        public static final int BarcodeScannerView_borderColor = 3;
        public static final int BarcodeScannerView_maskColor = 4;
        public static final int BarcodeScannerView_borderWidth = 5;
        public static final int BarcodeScannerView_borderLength = 6;
        public static final int BarcodeScannerView_roundedCorner = 7;
        public static final int BarcodeScannerView_cornerRadius = 8;
        public static final int BarcodeScannerView_squaredFinder = 9;
        public static final int BarcodeScannerView_borderAlpha = 10;
        public static final int BarcodeScannerView_finderOffset = 11;
    }
}
