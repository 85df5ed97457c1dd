// Stand-in for EasyImage 1.x's DefaultCallback: the callbacks a caller implements to receive a
// picked image.
package pl.aprilapps.easyphotopicker;

public abstract class DefaultCallback implements EasyImage.Callbacks {
}
