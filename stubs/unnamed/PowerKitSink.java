/* Stand-in for the 6.x power kit's sink type that apps implement (device SDK): a StateSink. */
package unnamed;

public interface PowerKitSink extends StateSink {
}
