#!/usr/bin/env python3
"""Prepares what the Maven build can't do by itself, before it runs.

1. Fetches the Android libraries of build/libs/pom.xml, flat, into target/libs/dl.
2. Unpacks each AAR's classes.jar (and libs/*.jar) and res/, and merges every class into
   target/libs/android-libs.jar, which pom.xml puts on the class path as one system jar.
3. Runs Debian's aapt2 over src/main/AndroidManifest.xml, src/main/res and each AAR's res/:
   R.java for the app and for each library package into target/generated-sources/r, and the
   resource package target/libs/app.ap_ that Robolectric reads (test_config.properties).
4. Links the first commit's files that are in the build (all of src/main/java but those that
   build/out.txt names) into target/src-in, which Kotlin and javac compile.

Usage: python3 build/prepare.py [--offline] [--sources-only] [--build-dir DIR] [--with LIST]
  --sources-only  only step 4 (the libraries and R are already made)
  --build-dir     where target/src-in goes (mvn -Dbuild.dir=DIR compiles from there)
  --with LIST     a file of paths to put in the build although build/out.txt names them
"""
import os, re, shutil, subprocess, sys, zipfile

TOP = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(TOP, 'target')
LIBS = os.path.join(TARGET, 'libs')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def run(*cmd, **kw):
    subprocess.run(cmd, check=True, **kw)


def fetch(offline):
    dl = os.path.join(LIBS, 'dl')
    if os.path.isdir(dl):
        shutil.rmtree(dl)
    run('mvn', '-q', '-B', *(['-o'] if offline else []), '-f', os.path.join(TOP, 'build/libs/pom.xml'),
        'dependency:copy-dependencies', '-DoutputDirectory=' + dl)
    return dl


def fix_values(path):
    """Old aapt rejects <id name=".."/> in values files and knows no attrs past API 29."""
    with open(path, encoding='utf-8') as f:
        s = f.read()
    t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
    t = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', t)
    t = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', t)
    t = re.sub(r'(<attr) format="[^"]*" (name="android:[^"]+")', r'\1 \2', t)
    t = dedupe_styleables(t)
    for name in re.findall(r'<dimen name="([^"]+)">\d+%</dimen>', t):  # a percent is a fraction
        t = t.replace('@dimen/' + name + '<', '@fraction/' + name + '<')
    t = re.sub(r'<dimen name="([^"]+)">(\d+)%</dimen>', r'<item type="fraction" name="\1">\2%</item>', t)
    if t != s:
        with open(path, 'w', encoding='utf-8') as f:
            f.write(t)


def fix_ids(path):
    with open(path, encoding='utf-8') as f:
        s = f.read()
    t = s.replace('"@id/', '"@+id/')
    if t != s:
        with open(path, 'w', encoding='utf-8') as f:
            f.write(t)


def dedupe_styleables(s):
    """A declare-styleable that names one attr twice (constraintlayout's android:translationX)."""
    def one(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr [^>]*name="([^"]+)"', line)
            if a and a.group(1) in seen:
                continue
            if a:
                seen.add(a.group(1))
            out.append(line)
        return '\n'.join(out)
    return re.sub(r'<declare-styleable.*?</declare-styleable>', one, s, flags=re.S)


def inline_macros(res):
    """Old aapt knows no <macro>: put each macro's value where @macro/name stands."""
    macros, files = {}, []
    for d, _, names in os.walk(res):
        files += [os.path.join(d, n) for n in names if n.endswith('.xml')]
    for f in files:
        if os.path.basename(os.path.dirname(f)).startswith('values'):
            s = open(f, encoding='utf-8').read()
            for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', s):
                macros[name] = value.strip()
            t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
            if t != s:
                open(f, 'w', encoding='utf-8').write(t)
    if not macros:
        return
    def sub(s):
        for _ in range(5):
            s = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], s)
        return s
    for f in files:
        s = open(f, encoding='utf-8').read()
        if '@macro/' in s:
            open(f, 'w', encoding='utf-8').write(sub(s))


def unpack(dl):
    res_root = os.path.join(LIBS, 'res')
    shutil.rmtree(res_root, ignore_errors=True)
    os.makedirs(res_root)
    jars, res_dirs, packages = [], [], []
    for name in sorted(os.listdir(dl)):
        path = os.path.join(dl, name)
        if name.endswith('.jar'):
            jars.append(path)
        elif name.endswith('.aar'):
            base = name[:-4]
            with zipfile.ZipFile(path) as z:
                for entry in z.namelist():
                    if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                        out = os.path.join(LIBS, 'aar-jars', base + '-' + entry.replace('/', '_'))
                        os.makedirs(os.path.dirname(out), exist_ok=True)
                        with open(out, 'wb') as f:
                            f.write(z.read(entry))
                        jars.append(out)
                    elif entry.startswith('res/') and not entry.endswith('/'):
                        z.extract(entry, os.path.join(res_root, base))
                manifest = z.read('AndroidManifest.xml').decode('utf-8')
            res = os.path.join(res_root, base, 'res')
            if os.path.isdir(res):
                for d in os.listdir(res):
                    v = re.search(r'-v(\d+)$', d)
                    if v and int(v.group(1)) > 29:  # framework-res.apk is API 29
                        shutil.rmtree(os.path.join(res, d))
                inline_macros(res)
                for d, _, files in os.walk(res):
                    for f in files:
                        if os.path.basename(d).startswith('values'):
                            fix_values(os.path.join(d, f))
                        elif f.endswith('.xml'):  # old aapt wants an id defined before @id/ names it
                            fix_ids(os.path.join(d, f))
                res_dirs.append(res)
                packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    return jars, res_dirs, packages


def merge(jars):
    out = os.path.join(LIBS, 'android-libs.jar')
    seen = set()
    with zipfile.ZipFile(out + '.tmp', 'w', zipfile.ZIP_DEFLATED) as z:
        for jar in jars:
            with zipfile.ZipFile(jar) as j:
                for info in j.infolist():
                    n = info.filename
                    if n in seen or n.endswith('/') or n.startswith('META-INF/') and n.endswith(('.SF', '.RSA', '.DSA')):
                        continue
                    seen.add(n)
                    z.writestr(info, j.read(n))
    os.replace(out + '.tmp', out)


def aapt(res_dirs, packages):
    """aapt2: the old aapt insists on attr as the first type, which the id tables (anim 0x7f01,
    attr 0x7f04) rule out. Each res dir is compiled to flat files, then linked, the app's last."""
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    flat = os.path.join(LIBS, 'flat')
    shutil.rmtree(flat, ignore_errors=True)
    os.makedirs(flat)
    cmd = ['aapt2', 'link', '-o', os.path.join(LIBS, 'app.ap_'), '-I', FRAMEWORK,
           '--manifest', os.path.join(TOP, 'src/main/AndroidManifest.xml'), '--java', gen,
           '--auto-add-overlay', '--no-version-vectors', '--extra-packages', ':'.join(sorted(set(packages)))]
    app_res = os.path.join(TOP, 'src/main/res')
    for i, r in enumerate(res_dirs + ([app_res] if os.path.isdir(app_res) else [])):
        z = os.path.join(flat, '%03d.zip' % i)
        run('aapt2', 'compile', '--dir', r, '-o', z)
        cmd += ['-R', z]
    run(*cmd)
    assets = os.path.join(TOP, 'src/main/assets')
    if os.path.isdir(assets):
        with zipfile.ZipFile(os.path.join(LIBS, 'app.ap_'), 'a') as z:
            for d, _, files in os.walk(assets):
                for f in files:
                    p = os.path.join(d, f)
                    z.write(p, 'assets/' + os.path.relpath(p, assets))


def read_list(path):
    with open(path, encoding='utf-8') as f:
        return {l.strip() for l in f if l.strip() and not l.startswith('#')}


def link_sources(build_dir, extra):
    src = os.path.join(TOP, 'src/main/java')
    dst = os.path.join(build_dir, 'src-in')
    shutil.rmtree(dst, ignore_errors=True)
    out = read_list(os.path.join(TOP, 'build/out.txt')) - extra
    n = 0
    for d, _, files in os.walk(src):
        for f in files:
            p = os.path.join(d, f)
            rel = os.path.relpath(p, TOP)
            if rel in out or not f.endswith(('.kt', '.java')):
                continue
            q = os.path.join(dst, os.path.relpath(p, src))
            os.makedirs(os.path.dirname(q), exist_ok=True)
            os.symlink(p, q)
            n += 1
    print(f'prepare: {n} source files in the build, {len(out)} still out (build/out.txt)')


def arg(name, default=None):
    return sys.argv[sys.argv.index(name) + 1] if name in sys.argv else default


def main():
    offline = '--offline' in sys.argv
    if '--sources-only' not in sys.argv:
        jars, res_dirs, packages = unpack(fetch(offline))
        merge(jars)
        aapt(res_dirs, packages)
    extra = read_list(arg('--with')) if arg('--with') else set()
    link_sources(os.path.abspath(arg('--build-dir', TARGET)), extra)


if __name__ == '__main__':
    main()
