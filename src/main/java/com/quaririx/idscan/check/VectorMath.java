package com.quaririx.idscan.check;

public class VectorMath {
    public static double getAngle(int[][] leg1, int[][] leg2){
        double leg1DeltaX, leg2DeltaX, leg1DeltaY, leg2DeltaY, leg1Distance, leg2Distance, dotProd, cosAngle;

        // angle between the direction of leg1 and the direction of leg2
        leg1DeltaX = leg1[1][0] - leg1[0][0];
        leg1DeltaY = leg1[1][1] - leg1[0][1];
        leg2DeltaX = leg2[1][0] - leg2[0][0];
        leg2DeltaY = leg2[1][1] - leg2[0][1];
        // length of each leg
        leg1Distance = Math.sqrt(leg1DeltaX*leg1DeltaX + leg1DeltaY*leg1DeltaY);
        leg2Distance = Math.sqrt(leg2DeltaX*leg2DeltaX + leg2DeltaY*leg2DeltaY);
        //dot prod of the unit vectors of 1 and 2
        dotProd = ((leg1DeltaX)/leg1Distance)*((leg2DeltaX)/leg2Distance)  +((leg1DeltaY)/leg1Distance)*((leg2DeltaY)/leg2Distance);
        //inverse cosine of the dot product gives the angle in radians
        cosAngle = Math.acos(dotProd);
        return cosAngle * 180.0 / Math.PI; // rads to degrees
    }

}
