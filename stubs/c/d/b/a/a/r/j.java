// Stand-in for the ads SDK's native ad type, under the name the app calls. No ad is ever served,
// so no instance of it exists at run time.
package c.d.b.a.a.r;

public abstract class j {
}
