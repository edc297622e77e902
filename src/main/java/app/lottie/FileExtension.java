/*
 * Enumerates two file suffixes, each stored with its leading dot, which toString returns
 * unchanged.
 */
package app.lottie;

public enum FileExtension {
    JSON(".json"),
    ZIP(".zip");
    
    public final String extension;

    FileExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public final String toString() {
        return this.extension;
    }
}
