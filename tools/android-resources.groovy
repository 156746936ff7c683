// Run by gmavenplus in generate-sources, after Maven has resolved the test class path.
// 1. Unpacks each resolved AAR under target/aars and puts its classes.jar on the compile and
//    test class paths (Maven resolves AARs but adds none to a class path).
// 2. Empties the staged sources folder that stage-sources fills next.
// 3. Runs Debian's aapt (aapt1) over src/main/res and every AAR's res/: R for the app and for
//    each library package, and the resource apk that Robolectric loads through
//    com/android/tools/test_config.properties.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def target = new File(project.build.directory)
def aarRoot = new File(target, 'aars')
def base = project.basedir
// The stage-sources execution copies into a fresh folder, so a file newly held out leaves no copy.
new File(project.properties['staged.src']).deleteDir()

def unzip = { File zip, File into ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def out = new File(into, e.name)
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { o -> z.getInputStream(e).withCloseable { o << it } }
        }
    }
}

// aapt1 rejects four aapt2 forms; rewrite them in the unpacked copies only.
def fixForAapt1 = { File res ->
    res.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml')) return
        def text = f.getText('UTF-8')
        def fixed = text
        if (f.parentFile.name.startsWith('values')) {
            fixed = fixed.replaceAll(/<id\s+name=/, '<item type="id" name=')
                         .replace('</id>', '</item>')
                         .replaceAll(/<attr\b[^>]*name="android:[^>]*>/) { it.replaceAll(/\s+format="[^"]*"/, '') }
                         .replaceAll(/<dimen\s+name="([^"]+)">([^<]*%)<\/dimen>/, '<item name="$1" type="fraction">$2</item>')
        } else {
            fixed = fixed.replaceAll(/"@id\//, '"@+id/')
        }
        if (fixed != text) f.write(fixed, 'UTF-8')
    }
}

def resDirs = []
def packages = [] as LinkedHashSet
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}_${a.artifactId}_${a.version}")
    def res = new File(dir, 'res')
    if (!new File(dir, 'AndroidManifest.xml').exists()) {
        unzip(a.file, dir)
        if (res.exists()) fixForAapt1(res)
    }
    def classes = new File(dir, 'classes.jar')
    if (classes.exists()) {
        def handler = new DefaultArtifactHandler('aar')
        handler.addedToClasspath = true
        handler.language = 'java'
        a.artifactHandler = handler
        a.file = classes
    }
    if (res.exists() && res.list().length > 0) {
        resDirs << res
        def m = new File(dir, 'AndroidManifest.xml').getText('UTF-8') =~ /package="([^"]+)"/
        if (m.find()) packages << m.group(1)
    }
}

// No data binding compiler runs: a layout with a <layout> root (its <data> variables and @{}
// expressions serve the generated *BindingImpl classes in the sources) is staged in the form that
// compiler writes: the <layout> and <data> elements and the expressions dropped, the root tagged
// "layout/<name>_0", and each view that has an expression, or holds an <include>, tagged
// "binding_N", N counting from 1 in document order (an <include> with an id takes the next N
// untagged: the root of its layout carries its own tag).
def stageAppRes = { File res, File staged ->
    if (!res.exists()) return null
    staged.deleteDir()
    res.eachFileRecurse(groovy.io.FileType.FILES) { src ->
        def dst = new File(staged, res.toPath().relativize(src.toPath()).toString())
        dst.parentFile.mkdirs()
        dst.bytes = src.bytes
    }
    staged.eachFileRecurse { f ->
        if (!f.parentFile.name.startsWith('layout') || !f.name.endsWith('.xml')) return
        def dbf = javax.xml.parsers.DocumentBuilderFactory.newInstance()
        dbf.namespaceAware = true
        def doc = dbf.newDocumentBuilder().parse(f)
        def layout = doc.documentElement
        if (layout.tagName != 'layout') return
        def root = (0..<layout.childNodes.length).collect { layout.childNodes.item(it) }
                .find { it.nodeType == org.w3c.dom.Node.ELEMENT_NODE && it.tagName != 'data' }
        def attrs = layout.attributes
        (0..<attrs.length).each { def a = attrs.item(it); if (a.name.startsWith('xmlns')) root.setAttributeNS(a.namespaceURI, a.name, a.value) }
        def ns = 'http://schemas.android.com/apk/res/android'
        def n = 0
        def walk
        walk = { org.w3c.dom.Element e ->
            def bound = (0..<e.attributes.length).collect { e.attributes.item(it) }.findAll { it.value ==~ /@=?\{.*/ }
            bound.each { e.removeAttributeNode(it) }
            def kids = (0..<e.childNodes.length).collect { e.childNodes.item(it) }.findAll { it.nodeType == org.w3c.dom.Node.ELEMENT_NODE }
            if (e.is(root)) e.setAttributeNS(ns, 'android:tag', "layout/${f.name - '.xml'}_0")
            else if (e.tagName != 'include' && (bound || kids.any { it.tagName == 'include' })) e.setAttributeNS(ns, 'android:tag', "binding_${++n}")
            else if (e.tagName == 'include' && e.hasAttributeNS(ns, 'id')) ++n
            kids.each { walk(it) }
        }
        walk(root)
        doc.replaceChild(root, layout)
        javax.xml.transform.TransformerFactory.newInstance().newTransformer()
                .transform(new javax.xml.transform.dom.DOMSource(doc), new javax.xml.transform.stream.StreamResult(f))
    }
    staged
}

def manifest = new File(base, 'src/main/AndroidManifest.xml')
def appPackage = (manifest.getText('UTF-8') =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : null }
packages.remove(appPackage)
def rDir = new File(target, 'generated-sources/r')
rDir.mkdirs()
def apk = new File(target, 'resources.apk')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path,
           '-I', project.properties['aapt.framework'], '-J', rDir.path, '-F', apk.path]
def appRes = stageAppRes(new File(base, 'src/main/res'), new File(target, 'res-staged'))
if (appRes) cmd += ['-S', appRes.path]
resDirs.each { cmd += ['-S', it.path] }
def assets = new File(base, 'src/main/assets')
if (assets.exists()) cmd += ['-A', assets.path]
if (packages) cmd += ['--extra-packages', packages.join(':')]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessOutput(System.out, err)
if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed:\n" + err)
project.addCompileSourceRoot(rDir.path)

def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_resource_apk=${apk.path}\n" +
        "android_merged_manifest=${manifest.path}\n" +
        "android_custom_package=${appPackage}\n"
