/*
 * Stand-ins for the transport library's encoded value classes and their encoders (no registry here
 * serves that library): each value class is only a key, with no fields, and each encoder only its
 * singleton `a`, which AppCodecHub.configure registers on an EncoderConfig.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/** The encoders' common form: the value classes have no fields, so encoding writes none. */
abstract class FieldlessEncoder implements ObjectEncoder<Object> {
    @Override
    public void encode(Object value, ObjectEncoderContext context) {
    }
}

final class pe4 {
}

final class s34 extends FieldlessEncoder {
    static final s34 a = new s34();
}

final class lj4 {
}

final class o94 extends FieldlessEncoder {
    static final o94 a = new o94();
}

final class se4 {
}

final class v34 extends FieldlessEncoder {
    static final v34 a = new v34();
}

final class df4 {
}

final class c44 extends FieldlessEncoder {
    static final c44 a = new c44();
}

final class ye4 {
}

final class y34 extends FieldlessEncoder {
    static final y34 a = new y34();
}

final class bf4 {
}

final class f44 extends FieldlessEncoder {
    static final f44 a = new f44();
}

final class lc4 {
}

final class z04 extends FieldlessEncoder {
    static final z04 a = new z04();
}

final class jc4 {
}

final class w04 extends FieldlessEncoder {
    static final w04 a = new w04();
}

final class sd4 {
}

final class z24 extends FieldlessEncoder {
    static final z24 a = new z24();
}

final class yi4 {
}

final class w84 extends FieldlessEncoder {
    static final w84 a = new w84();
}

final class hc4 {
}

final class u04 extends FieldlessEncoder {
    static final u04 a = new u04();
}

final class ec4 {
}

final class s04 extends FieldlessEncoder {
    static final s04 a = new s04();
}

final class zf4 {
}

final class l54 extends FieldlessEncoder {
    static final l54 a = new l54();
}

final class yk4 {
}

final class f24 extends FieldlessEncoder {
    static final f24 a = new f24();
}

final class ld4 {
}

final class p24 extends FieldlessEncoder {
    static final p24 a = new p24();
}

final class a60 {
}

final class c24 extends FieldlessEncoder {
    static final c24 a = new c24();
}

final class bg4 {
}

final class n54 extends FieldlessEncoder {
    static final n54 a = new n54();
}

final class ti4 {
}

final class q84 extends FieldlessEncoder {
    static final q84 a = new q84();
}

final class ui4 {
}

final class s84 extends FieldlessEncoder {
    static final s84 a = new s84();
}

final class ri4 {
}

final class o84 extends FieldlessEncoder {
    static final o84 a = new o84();
}

final class nf4 {
}

final class v44 extends FieldlessEncoder {
    static final v44 a = new v44();
}

final class wk4 {
}

final class bz3 extends FieldlessEncoder {
    static final bz3 a = new bz3();
}

final class qf4 {
}

final class y44 extends FieldlessEncoder {
    static final y44 a = new y44();
}

final class vg4 {
}

final class g64 extends FieldlessEncoder {
    static final g64 a = new g64();
}

final class ch4 {
}

final class p64 extends FieldlessEncoder {
    static final p64 a = new p64();
}

final class ah4 {
}

final class m64 extends FieldlessEncoder {
    static final m64 a = new m64();
}

final class yg4 {
}

final class j64 extends FieldlessEncoder {
    static final j64 a = new j64();
}

final class xh4 {
}

final class n74 extends FieldlessEncoder {
    static final n74 a = new n74();
}

final class zh4 {
}

final class p74 extends FieldlessEncoder {
    static final p74 a = new p74();
}

final class di4 {
}

final class v74 extends FieldlessEncoder {
    static final v74 a = new v74();
}

final class bi4 {
}

final class s74 extends FieldlessEncoder {
    static final s74 a = new s74();
}

final class lf4 {
}

final class s44 extends FieldlessEncoder {
    static final s44 a = new s44();
}

final class fi4 {
}

final class x74 extends FieldlessEncoder {
    static final x74 a = new x74();
}

final class hi4 {
}

final class a84 extends FieldlessEncoder {
    static final a84 a = new a84();
}

final class ji4 {
}

final class d84 extends FieldlessEncoder {
    static final d84 a = new d84();
}

final class li4 {
}

final class f84 extends FieldlessEncoder {
    static final f84 a = new f84();
}

final class pi4 {
}

final class i84 extends FieldlessEncoder {
    static final i84 a = new i84();
}

final class ni4 {
}

final class l84 extends FieldlessEncoder {
    static final l84 a = new l84();
}

final class vh4 {
}

final class c74 extends FieldlessEncoder {
    static final c74 a = new c74();
}

final class fe4 {
}

final class l34 extends FieldlessEncoder {
    static final l34 a = new l34();
}

final class rh4 {
}

final class i74 extends FieldlessEncoder {
    static final i74 a = new i74();
}

final class ph4 {
}

final class f74 extends FieldlessEncoder {
    static final f74 a = new f74();
}

final class th4 {
}

final class l74 extends FieldlessEncoder {
    static final l74 a = new l74();
}

final class wi4 {
}

final class u84 extends FieldlessEncoder {
    static final u84 a = new u84();
}

final class xj4 {
}

final class ha4 extends FieldlessEncoder {
    static final ha4 a = new ha4();
}

final class eb4 {
}

final class qz3 extends FieldlessEncoder {
    static final qz3 a = new qz3();
}

final class za4 {
}

final class mz3 extends FieldlessEncoder {
    static final mz3 a = new mz3();
}

final class gu {
}

final class kz3 extends FieldlessEncoder {
    static final kz3 a = new kz3();
}

final class bb4 {
}

final class nz3 extends FieldlessEncoder {
    static final nz3 a = new nz3();
}

final class jb4 {
}

final class xz3 extends FieldlessEncoder {
    static final xz3 a = new xz3();
}

final class gb4 {
}

final class uz3 extends FieldlessEncoder {
    static final uz3 a = new uz3();
}

final class lb4 {
}

final class zz3 extends FieldlessEncoder {
    static final zz3 a = new zz3();
}

final class ob4 {
}

final class b04 extends FieldlessEncoder {
    static final b04 a = new b04();
}

final class qb4 {
}

final class d04 extends FieldlessEncoder {
    static final d04 a = new d04();
}

final class tb4 {
}

final class g04 extends FieldlessEncoder {
    static final g04 a = new g04();
}

final class vb4 {
}

final class k04 extends FieldlessEncoder {
    static final k04 a = new k04();
}

final class uv3 {
}

final class sy3 extends FieldlessEncoder {
    static final sy3 a = new sy3();
}

final class zv3 {
}

final class wy3 extends FieldlessEncoder {
    static final wy3 a = new wy3();
}

final class xv3 {
}

final class uy3 extends FieldlessEncoder {
    static final uy3 a = new uy3();
}

final class be4 {
}

final class g34 extends FieldlessEncoder {
    static final g34 a = new g34();
}

final class nc4 {
}

final class d14 extends FieldlessEncoder {
    static final d14 a = new d14();
}

final class kt3 {
}

final class fw3 extends FieldlessEncoder {
    static final fw3 a = new fw3();
}

final class it3 {
}

final class hw3 extends FieldlessEncoder {
    static final hw3 a = new hw3();
}

final class bd4 {
}

final class s14 extends FieldlessEncoder {
    static final s14 a = new s14();
}

final class ot3 {
}

final class jw3 extends FieldlessEncoder {
    static final jw3 a = new jw3();
}

final class nt3 {
}

final class kw3 extends FieldlessEncoder {
    static final kw3 a = new kw3();
}

final class du3 {
}

final class bx3 extends FieldlessEncoder {
    static final bx3 a = new bx3();
}

final class bu3 {
}

final class dx3 extends FieldlessEncoder {
    static final dx3 a = new dx3();
}

final class ut3 {
}

final class nw3 extends FieldlessEncoder {
    static final nw3 a = new nw3();
}

final class rt3 {
}

final class ow3 extends FieldlessEncoder {
    static final ow3 a = new ow3();
}

final class xu3 {
}

final class ox3 extends FieldlessEncoder {
    static final ox3 a = new ox3();
}

final class vu3 {
}

final class qx3 extends FieldlessEncoder {
    static final qx3 a = new qx3();
}

final class bv3 {
}

final class xx3 extends FieldlessEncoder {
    static final xx3 a = new xx3();
}

final class av3 {
}

final class zx3 extends FieldlessEncoder {
    static final zx3 a = new zx3();
}

final class rv3 {
}

final class my3 extends FieldlessEncoder {
    static final my3 a = new my3();
}

final class ov3 {
}

final class py3 extends FieldlessEncoder {
    static final py3 a = new py3();
}

final class fv3 {
}

final class cy3 extends FieldlessEncoder {
    static final cy3 a = new cy3();
}

final class dv3 {
}

final class ey3 extends FieldlessEncoder {
    static final ey3 a = new ey3();
}

final class lv3 {
}

final class hy3 extends FieldlessEncoder {
    static final hy3 a = new hy3();
}

final class iv3 {
}

final class jy3 extends FieldlessEncoder {
    static final jy3 a = new jy3();
}

final class mk4 {
}

final class c94 extends FieldlessEncoder {
    static final c94 a = new c94();
}

final class zj4 {
}

final class f14 extends FieldlessEncoder {
    static final f14 a = new f14();
}

final class hk4 {
}

final class p44 extends FieldlessEncoder {
    static final p44 a = new p44();
}

final class fk4 {
}

final class m44 extends FieldlessEncoder {
    static final m44 a = new m44();
}

final class bk4 {
}

final class i24 extends FieldlessEncoder {
    static final i24 a = new i24();
}

final class lk4 {
}

final class a94 extends FieldlessEncoder {
    static final a94 a = new a94();
}

final class jk4 {
}

final class y84 extends FieldlessEncoder {
    static final y84 a = new y84();
}

final class ok4 {
}

final class e94 extends FieldlessEncoder {
    static final e94 a = new e94();
}

final class dk4 {
}

final class c34 extends FieldlessEncoder {
    static final c34 a = new c34();
}

final class uk4 {
}

final class la4 extends FieldlessEncoder {
    static final la4 a = new la4();
}

final class sk4 {
}

final class oa4 extends FieldlessEncoder {
    static final oa4 a = new oa4();
}

final class qk4 {
}

final class ja4 extends FieldlessEncoder {
    static final ja4 a = new ja4();
}

final class aj4 {
}

final class h94 extends FieldlessEncoder {
    static final h94 a = new h94();
}

final class zd4 {
}

final class f34 extends FieldlessEncoder {
    static final f34 a = new f34();
}

final class ie4 {
}

final class o34 extends FieldlessEncoder {
    static final o34 a = new o34();
}

final class wa4 {
}

final class dz3 extends FieldlessEncoder {
    static final dz3 a = new dz3();
}

final class nd4 {
}

final class t24 extends FieldlessEncoder {
    static final t24 a = new t24();
}

final class de4 {
}

final class i34 extends FieldlessEncoder {
    static final i34 a = new i34();
}

final class dd4 {
}

final class w14 extends FieldlessEncoder {
    static final w14 a = new w14();
}

final class uc4 {
}

final class k14 extends FieldlessEncoder {
    static final k14 a = new k14();
}

final class xc4 {
}

final class m14 extends FieldlessEncoder {
    static final m14 a = new m14();
}

final class sc4 {
}

final class h14 extends FieldlessEncoder {
    static final h14 a = new h14();
}

final class zc4 {
}

final class p14 extends FieldlessEncoder {
    static final p14 a = new p14();
}

final class if4 {
}

final class j44 extends FieldlessEncoder {
    static final j44 a = new j44();
}

final class gf4 {
}

final class h44 extends FieldlessEncoder {
    static final h44 a = new h44();
}

final class ft3 {
}

final class cw3 extends FieldlessEncoder {
    static final cw3 a = new cw3();
}

final class rj4 {
}

final class x94 extends FieldlessEncoder {
    static final x94 a = new x94();
}

final class vj4 {
}

final class da4 extends FieldlessEncoder {
    static final da4 a = new da4();
}

final class tj4 {
}

final class aa4 extends FieldlessEncoder {
    static final aa4 a = new aa4();
}

final class ta4 {
}

final class yy3 extends FieldlessEncoder {
    static final yy3 a = new yy3();
}

final class cc4 {
}

final class q04 extends FieldlessEncoder {
    static final q04 a = new q04();
}

final class ac4 {
}

final class n04 extends FieldlessEncoder {
    static final n04 a = new n04();
}

final class xb4 {
}

final class l04 extends FieldlessEncoder {
    static final l04 a = new l04();
}

final class sf4 {
}

final class f54 extends FieldlessEncoder {
    static final f54 a = new f54();
}

final class xf4 {
}

final class j54 extends FieldlessEncoder {
    static final j54 a = new j54();
}

final class vf4 {
}

final class h54 extends FieldlessEncoder {
    static final h54 a = new h54();
}

final class zt3 {
}

final class ww3 extends FieldlessEncoder {
    static final ww3 a = new ww3();
}

final class wt3 {
}

final class yw3 extends FieldlessEncoder {
    static final yw3 a = new yw3();
}

final class eg4 {
}

final class p54 extends FieldlessEncoder {
    static final p54 a = new p54();
}

final class lg4 {
}

final class x54 extends FieldlessEncoder {
    static final x54 a = new x54();
}

final class gg4 {
}

final class s54 extends FieldlessEncoder {
    static final s54 a = new s54();
}

final class jg4 {
}

final class u54 extends FieldlessEncoder {
    static final u54 a = new u54();
}

final class ou3 {
}

final class fx3 extends FieldlessEncoder {
    static final fx3 a = new fx3();
}

final class mu3 {
}

final class hx3 extends FieldlessEncoder {
    static final hx3 a = new hx3();
}

final class ej4 {
}

final class m94 extends FieldlessEncoder {
    static final m94 a = new m94();
}

final class cj4 {
}

final class j94 extends FieldlessEncoder {
    static final j94 a = new j94();
}

final class nj4 {
}

final class r94 extends FieldlessEncoder {
    static final r94 a = new r94();
}

final class pj4 {
}

final class u94 extends FieldlessEncoder {
    static final u94 a = new u94();
}

final class eh4 {
}

final class s64 extends FieldlessEncoder {
    static final s64 a = new s64();
}

final class nh4 {
}

final class z64 extends FieldlessEncoder {
    static final z64 a = new z64();
}

final class gh4 {
}

final class u64 extends FieldlessEncoder {
    static final u64 a = new u64();
}

final class lh4 {
}

final class w64 extends FieldlessEncoder {
    static final w64 a = new w64();
}

final class zu3 {
}

final class tx3 extends FieldlessEncoder {
    static final tx3 a = new tx3();
}

final class yu3 {
}

final class vx3 extends FieldlessEncoder {
    static final vx3 a = new vx3();
}

final class qd4 {
}

final class v24 extends FieldlessEncoder {
    static final v24 a = new v24();
}

final class gd4 {
}

final class l24 extends FieldlessEncoder {
    static final l24 a = new l24();
}

final class ng4 {
}

final class z54 extends FieldlessEncoder {
    static final z54 a = new z54();
}

final class sg4 {
}

final class e64 extends FieldlessEncoder {
    static final e64 a = new e64();
}

final class qg4 {
}

final class c64 extends FieldlessEncoder {
    static final c64 a = new c64();
}

final class tu3 {
}

final class jx3 extends FieldlessEncoder {
    static final jx3 a = new jx3();
}

final class ru3 {
}

final class lx3 extends FieldlessEncoder {
    static final lx3 a = new lx3();
}
